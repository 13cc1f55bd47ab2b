package com.dorrevio.pressuretag.scan

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorrevio.pressuretag.theme.AppTheme
import com.dorrevio.pressuretag.ui.AppIcons

@Composable
private fun StepRow(text: String, done: Boolean, active: Boolean) {
    Row(
        modifier = Modifier.padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Step indicator: filled when done, spinner while active, outlined while pending
        when {
            // Done is checked before active, so a step flagged both shows the filled circle, not
            // the spinner.
            done -> Surface(
                modifier = Modifier.size(28.dp),
                shape = CircleShape,
                color = AppTheme.colors.accent,
                content = { DoneStepContent() },
            )
            // All three indicators are 28dp, so step labels line up whatever the state.
            active -> CircularProgressIndicator(modifier = Modifier.size(28.dp), strokeWidth = 3.dp)
            else -> Surface(
                modifier = Modifier.size(28.dp),
                shape = CircleShape,
                color = Color.Transparent,
                border = BorderStroke(2.dp, MaterialTheme.colorScheme.outline),
                content = { PendingStepContent() },
            )
        }
        Text(
            text,
            color = when {
                // Done and active steps share the full-contrast colour. Only pending steps are
                // muted.
                done || active -> MaterialTheme.colorScheme.onSurface
                else -> MaterialTheme.colorScheme.onSurfaceVariant
            },
            fontWeight = FontWeight.Medium,
        )
    }
}

@Composable
private fun StatusIcon(color: Color, background: Color) {
    Surface(modifier = Modifier.size(64.dp), shape = CircleShape, color = background) {
        Box(contentAlignment = Alignment.Center) {
            Icon(
                AppIcons.alert,
                null,
                modifier = Modifier.size(32.dp),
                tint = color
            )
        }
    }
}

@Composable
private fun FailedContent(error: Throwable, onRetry: () -> Unit, onCancel: () -> Unit) {
    // Cancel is wired to both the top bar and the bottom bar, while retry is offered only in the
    // bottom bar.
    Scaffold(topBar = { failedTopBar(onCancel) }, bottomBar = { failedBottomBar(error = error, onRetry = onRetry, onCancel = onCancel) }) { padding ->
        failedContent(error, padding)
    }
}
