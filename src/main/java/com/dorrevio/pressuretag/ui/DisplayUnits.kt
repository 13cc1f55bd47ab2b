package com.dorrevio.pressuretag.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import com.dorrevio.pressuretag.domain.DisplaySettings
import com.dorrevio.pressuretag.domain.PressureMode
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.mode_absolute
import com.dorrevio.pressuretag.resources.mode_gauge
import com.dorrevio.pressuretag.resources.mode_vacuum
import org.jetbrains.compose.resources.stringResource

/**
 * Provides the pressure-display settings to the UI through a CompositionLocal, defaulting to
 * [DisplaySettings] with its default values.
 */
val LocalDisplaySettings = staticCompositionLocalOf { DisplaySettings() }

/**
 * The when has no else branch, so adding a PressureMode value will not compile until it gets a
 * label here.
 */
@Composable
fun pressureModeLabel(mode: PressureMode): String = when (mode) {
    PressureMode.Absolute -> stringResource(Res.string.mode_absolute)
    PressureMode.Gauge -> stringResource(Res.string.mode_gauge)
    PressureMode.VacuumPercent -> stringResource(Res.string.mode_vacuum)
}

/** The 3-way pressure-mode switch (absolute / gauge / vacuum percent), as a segmented control. */
@Composable
fun PressureModeSwitch(
  selected: PressureMode,
  onSelect: (PressureMode) -> Unit,
  modifier: Modifier = Modifier,
) {
  // Labels, selected index and callback all index this one list, so segment i always maps back to
  // entries[i]. Segments appear in enum declaration order.
  val options = PressureMode.entries
  SegmentedControl(
    options = options.map { pressureModeLabel(it) },
    selectedIndex = options.indexOf(selected),
    onSelect = { onSelect(options[it]) },
    modifier = modifier,
  )
}
