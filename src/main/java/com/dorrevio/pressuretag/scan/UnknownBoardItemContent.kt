/*
 * Renders one batch of a list as a card with a radio button, the batch code and its mold name.
 * Selection is read by comparing the batch id with state.selectedBatchId, and a tap on the row
 * only reports the id through onSelectBatch, so the shown choice changes only with a new state.
 */
package com.dorrevio.pressuretag.scan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorrevio.pressuretag.domain.Batch
import com.dorrevio.pressuretag.theme.AppTheme
import com.dorrevio.pressuretag.ui.InfoCard

@PublishedApi
internal class UnknownBoardItemContent(
  private val items: List<Batch>,
  private val state: ScanUi.UnknownBoard,
  private val onSelectBatch: (String) -> Unit,
) {
  @Composable
  fun invoke(scope: LazyItemScope, index: Int) {
    // Throws if index is outside items.
    val batch = items[index]
    InfoCard {
      // The whole row is the click target, announced to accessibility as a radio button.
      Row(Modifier.fillMaxWidth()
        .selectable(
          selected = batch.id == state.selectedBatchId,
          onClick = { onSelectBatch(batch.id) },
          role = Role.RadioButton,
        ),
        Arrangement.Start, Alignment.CenterVertically,
      ) {
        // A null onClick leaves taps to the row's selectable, so one tap fires once.
        RadioButton(
          selected = batch.id == state.selectedBatchId, onClick = null
        )
        Column(
          horizontalAlignment = Alignment.Start,
          verticalArrangement = Arrangement.Top,
          modifier = Modifier.padding(start = 8.dp)
        ) {
          // Shows the code in the theme's monospace face.
          Text(batch.code, fontFamily = AppTheme.mono, fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold)
          Text(batch.mold.name,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
      }
    }
  }
}
