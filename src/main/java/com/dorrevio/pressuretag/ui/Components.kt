/*
 * Defines the app's shared Compose building blocks. Each one wraps a Material 3 or foundation
 * element and colours it from AppTheme.colors instead of the Material colour scheme. Screens
 * assemble them into cards and grouped rows for lists, top and bottom bars around a Scaffold,
 * buttons, form fields and small status and value widgets. None of them holds state of its own.
 * Selection, text and visibility are passed in, and user actions come back through callbacks.
 */
package com.dorrevio.pressuretag.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.status_closed
import com.dorrevio.pressuretag.resources.status_open
import com.dorrevio.pressuretag.theme.AppTheme
import org.jetbrains.compose.resources.stringResource

/** A rounded card surface holding a padded column; the whole card is the click target when [onClick] is given. */
@Composable
fun InfoCard(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The order of modifiers matters. clip comes before background and clickable, so both the fill
    // and the ripple take the rounded corners. padding comes last, so the whole card, edges
    // included, accepts taps.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(AppTheme.colors.card)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(16.dp),
        content = content,
    )
}

/**
 * Top bar on the ground colour. A [navigationIcon] slot wins over the [onBack] button, which
 * shows [backIcon]; [large] gives the tall collapsing-style bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppTopBar(
    title: String,
    onBack: (() -> Unit)? = null,
    backIcon: ImageVector = AppIcons.back,
    large: Boolean = false,
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
) {
    val c = AppTheme.colors
    // Both container colours are set to ground, so the bar keeps its colour when content scrolls
    // under it.
    val colors = TopAppBarDefaults.topAppBarColors(
        containerColor = c.ground,
        scrolledContainerColor = c.ground,
        titleContentColor = c.text,
        navigationIconContentColor = c.text,
        actionIconContentColor = c.text,
    )
    // The title is cut to one line with an ellipsis in both bar sizes.
    val titleText: @Composable () -> Unit = {
        Text(title, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
    // With neither navigationIcon nor onBack, this slot composes nothing and the title starts at
    // the edge.
    val nav: @Composable () -> Unit = {
        when {
            navigationIcon != null -> Box(Modifier.padding(horizontal = 12.dp)) { navigationIcon() }
            // IconButton gives the back icon the standard minimum touch target.
            onBack != null -> IconButton(onClick = onBack) { Icon(backIcon, contentDescription = null) }
        }
    }
    // Both variants share the same title, navigation slot, actions and colours; only the bar
    // composable differs.
    if (large) {
        LargeTopAppBar(title = titleText, navigationIcon = nav, actions = actions, colors = colors)
    } else {
        TopAppBar(title = titleText, navigationIcon = nav, actions = actions, colors = colors)
    }
}

/** The accent-filled main action: 56.dp high, full width, with an optional leading [icon]. */
@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: ImageVector? = null,
) {
    // Only the enabled colour pair is set, so a disabled button uses Material's default disabled
    // colours.
    val c = AppTheme.colors
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(56.dp),
        enabled = enabled,
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(containerColor = c.accent, contentColor = c.onAccent),
    ) {
        // The icon and its 8.dp gap appear only when an icon is given, so a text-only label stays
        // centred.
        if (icon != null) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp))
            Spacer(Modifier.width(8.dp))
        }
        // The label is limited to one line with an ellipsis, so long text cannot break the fixed
        // 56.dp height.
        Text(text, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/** The outlined counterpart of [PrimaryButton], same size and shape. */
@Composable
fun SecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val c = AppTheme.colors
    // Uses the same 56.dp height and 16.dp corners as PrimaryButton, so the two line up when
    // stacked in an ActionBar.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(56.dp),
        enabled = enabled,
        shape = RoundedCornerShape(16.dp),
        border = BorderStroke(1.5.dp, c.outline),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = c.text),
    ) {
        Text(text, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/** Inline accent-coloured text action. */
@Composable
fun LinkButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    TextButton(onClick = onClick, modifier = modifier) {
        Text(text, color = AppTheme.colors.accentText, fontWeight = FontWeight.SemiBold)
    }
}

/** Full-width text action in the error colour, for removing things. */
@Composable
fun DangerTextButton(text: String, onClick: () -> Unit) {
    TextButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.textButtonColors(contentColor = AppTheme.colors.error),
    ) {
        Text(text, fontWeight = FontWeight.SemiBold)
    }
}

/** Section title with an optional text action on the right; no [action] text, no button. */
@Composable
fun SectionHeader(
    title: String,
    action: String? = null,
    onAction: () -> Unit = {},
    actionIcon: ImageVector? = null,
    modifier: Modifier = Modifier,
) {
    // The 8.dp top and 4.dp bottom padding separate the header from the list below it.
    Row(
        modifier = modifier.fillMaxWidth().padding(top = 8.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight gives the title all the space the action leaves, which pushes the action to
        // the right edge.
        Text(
            title,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.titleMedium,
            color = AppTheme.colors.text,
        )
        // Without action text, onAction is never reachable, and actionIcon is ignored as well.
        if (action != null) {
            TextButton(onClick = onAction) {
                if (actionIcon != null) {
                    Icon(actionIcon, contentDescription = null, modifier = Modifier.size(18.dp))
                    Spacer(Modifier.width(6.dp))
                }
                // The icon here is 18.dp with a 6.dp gap, smaller than the 20.dp and 8.dp used in
                // PrimaryButton.
                Text(action, color = AppTheme.colors.accentText, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}

/** A Scaffold bottom bar on the card colour, stacking its buttons above the navigation bar. */
@Composable
fun ActionBar(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // The outer column paints the card colour under the navigation bar too. The divider sits
    // outside the padded column, so it spans the full width.
    Column(modifier.fillMaxWidth().background(AppTheme.colors.card)) {
        HorizontalDivider(color = AppTheme.colors.line)
        // navigationBarsPadding is applied before the 16/12.dp padding, which keeps the buttons
        // clear of the system bar.
        Column(
            modifier = Modifier
                .navigationBarsPadding()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = content,
        )
    }
}

/** A labelled outlined text field with an optional [helper] line below it. */
@Composable
fun FormField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    helper: String? = null,
    readOnly: Boolean = false,
    singleLine: Boolean = true,
    monospace: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
    isError: Boolean = false,
    trailingIcon: (@Composable () -> Unit)? = null,
) {
    // Monospace copies the ambient text style and changes only the font family. When helper is
    // null, no supporting-text slot is passed at all.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        readOnly = readOnly,
        textStyle = if (monospace) LocalTextStyle.current.copy(fontFamily = AppTheme.mono) else LocalTextStyle.current,
        label = { Text(label) },
        trailingIcon = trailingIcon,
        supportingText = helper?.let { { Text(it) } },
        isError = isError,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        singleLine = singleLine,
        shape = RoundedCornerShape(14.dp),
        colors = appTextFieldColors(),
    )
}

/** Outlined text field colours from the app palette; [filled] puts the field on the card colour. */
@Composable
fun appTextFieldColors(filled: Boolean = true): TextFieldColors {
    val c = AppTheme.colors
    // Transparent lets an unfilled field show the surface it sits on. The disabled and error
    // states use the same container colour.
    val container = if (filled) c.card else Color.Transparent
    // Colours not listed here, such as disabled text, keep the Material defaults.
    return OutlinedTextFieldDefaults.colors(
        focusedTextColor = c.text,
        unfocusedTextColor = c.text,
        focusedContainerColor = container,
        unfocusedContainerColor = container,
        disabledContainerColor = container,
        errorContainerColor = container,
        cursorColor = c.accentText,
        focusedBorderColor = c.accentText,
        unfocusedBorderColor = c.outline,
        focusedLabelColor = c.accentText,
        unfocusedLabelColor = c.textMuted,
        focusedLeadingIconColor = c.textMuted,
        unfocusedLeadingIconColor = c.textMuted,
        focusedPlaceholderColor = c.textSubtle,
        unfocusedPlaceholderColor = c.textSubtle,
        focusedSupportingTextColor = c.textMuted,
        unfocusedSupportingTextColor = c.textMuted,
        errorBorderColor = c.error,
        errorLabelColor = c.error,
        errorSupportingTextColor = c.error,
    )
}

/** Centred placeholder for an empty list: optional icon disc, title, body and one action. */
@Composable
fun EmptyState(
    title: String,
    modifier: Modifier = Modifier,
    body: String? = null,
    icon: (@Composable () -> Unit)? = null,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
) {
    val c = AppTheme.colors
    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 28.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The provider makes an Icon inside the slot textMuted, because Icon reads
        // LocalContentColor when no tint is passed.
        if (icon != null) {
            Box(
                Modifier.size(52.dp).clip(CircleShape).background(c.cardMuted),
                contentAlignment = Alignment.Center,
            ) { CompositionLocalProvider(LocalContentColor provides c.textMuted, content = icon) }
        }
        // Title and body are centre-aligned, so wrapped lines stay centred under the icon disc.
        Text(title, style = MaterialTheme.typography.titleMedium, color = c.text, textAlign = TextAlign.Center)
        if (body != null) {
            Text(body, style = MaterialTheme.typography.bodyMedium, color = c.textMuted, textAlign = TextAlign.Center)
        }
        // The action appears only when both a label and a handler are given; either one alone
        // shows nothing.
        if (actionLabel != null && onAction != null) LinkButton(actionLabel, onAction)
    }
}

/** A tinted message strip: the error pair by default, the accent pair for plain notices. */
@Composable
fun MessageBanner(message: String, error: Boolean = true, modifier: Modifier = Modifier) {
    val c = AppTheme.colors
    // The foreground matches the background pair: error on errorTint, or onAccentTint on
    // accentTint.
    val fg = if (error) c.error else c.onAccentTint
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(if (error) c.errorTint else c.accentTint)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(AppIcons.alert, contentDescription = null, tint = fg, modifier = Modifier.size(20.dp))
        Text(message, color = fg, style = MaterialTheme.typography.bodyMedium)
    }
}

/** A [FilterChip] in the app palette: accent tint when selected. */
@Composable
fun AppChip(
    selected: Boolean,
    onClick: () -> Unit,
    label: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
) {
    val c = AppTheme.colors
    // A selected chip gets a transparent border, so only its tint marks it as selected.
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = label,
        modifier = modifier,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        shape = RoundedCornerShape(10.dp),
        colors = FilterChipDefaults.filterChipColors(
            containerColor = c.card,
            labelColor = c.text,
            iconColor = c.textMuted,
            selectedContainerColor = c.accentTint,
            selectedLabelColor = c.onAccentTint,
            selectedLeadingIconColor = c.onAccentTint,
            selectedTrailingIconColor = c.onAccentTint,
        ),
        border = FilterChipDefaults.filterChipBorder(
            enabled = true,
            selected = selected,
            borderColor = c.outline,
            selectedBorderColor = Color.Transparent,
        ),
    )
}

/** The point-number stamp in the tag colours. */
@Composable
fun PointTag(pointNumber: Int, modifier: Modifier = Modifier) {
    // The stamp stays a fixed 36.dp square whatever the number's length.
    Box(
        modifier = modifier.size(36.dp).clip(RoundedCornerShape(10.dp)).background(AppTheme.colors.tag),
        contentAlignment = Alignment.Center,
    ) {
        // Monospace digits keep numbers of the same length at the same width across stamps.
        Text(
            pointNumber.toString(),
            color = AppTheme.colors.onTag,
            fontFamily = AppTheme.mono,
            fontWeight = FontWeight.SemiBold,
            fontSize = 14.sp,
        )
    }
}

/** Muted label on the left, value on the right; [mono] sets the value in the monospace face. */
@Composable
fun KeyValueRow(label: String, value: String, mono: Boolean = false) {
    // Only the value is weighted. The label keeps its natural width, and the value fills the rest,
    // aligned right.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(label, color = AppTheme.colors.textMuted, fontSize = 14.sp)
        Text(
            value,
            modifier = Modifier.weight(1f),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = if (mono) AppTheme.mono else null,
            textAlign = TextAlign.End,
        )
    }
}

/** A small muted tile: a large [value] above its [label]. */
@Composable
fun StatTile(value: String, label: String, modifier: Modifier = Modifier) {
    // clip comes before background to round the muted fill, and padding comes after it to inset
    // the text.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(AppTheme.colors.cardMuted)
            .padding(horizontal = 12.dp, vertical = 10.dp),
    ) {
        // The value is cut at one line without an ellipsis, while the label below gets one.
        Text(value, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppTheme.mono, maxLines = 1)
        Text(
            label, color = AppTheme.colors.textMuted, fontSize = 12.sp,
            maxLines = 1, overflow = TextOverflow.Ellipsis,
        )
    }
}

/** Open / closed pill: accent tint for open, muted for closed. */
@Composable
fun StatusChip(isOpen: Boolean) {
    val c = AppTheme.colors
    // RoundedCornerShape(50) means 50 percent of the size, which gives the pill fully round ends.
    Text(
        stringResource(if (isOpen) Res.string.status_open else Res.string.status_closed),
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(if (isOpen) c.accentTint else c.cardMuted)
            .padding(horizontal = 10.dp, vertical = 3.dp),
        color = if (isOpen) c.onAccentTint else c.textMuted,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

/** Small label text above a value, muted unless [color] says otherwise. */
@Composable
fun Caption(text: String, color: Color = AppTheme.colors.textMuted) {
    // The default colour is read when the call is composed, so it follows whichever theme is
    // active.
    Text(text, color = color, style = MaterialTheme.typography.labelMedium)
}

/** The trailing chevron of a clickable row. */
@Composable
fun RowChevron() {
    Icon(AppIcons.chevron, contentDescription = null, tint = AppTheme.colors.textSubtle, modifier = Modifier.size(20.dp))
}

/**
 * One row of a grouped card: the first row rounds the top corners, the last the bottom ones, and
 * every row after the first has a divider above it. A single row is a whole card.
 */
@Composable
fun GroupedRow(
    index: Int,
    count: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) {
    // Sets corner radii by position. With count 3, index 0 gets 16/0, index 1 gets 0/0 and index 2
    // gets 0/16; with count 1, index 0 gets 16/16.
    val top = if (index == 0) 16.dp else 0.dp
    val bottom = if (index == count - 1) 16.dp else 0.dp
    // clickable comes after clip, so the ripple stays inside the rounded shape.
    Column(
        modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(top, top, bottom, bottom))
            .background(AppTheme.colors.card)
            .clickable(onClick = onClick),
    ) {
        // The divider starts 16.dp in, in line with the row content, and lies inside the clickable
        // area.
        if (index > 0) HorizontalDivider(Modifier.padding(start = 16.dp), color = AppTheme.colors.line)
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            content = content,
        )
    }
}

/** Equal-width segments on a muted track; the selected one sits on the card colour. */
@Composable
fun SegmentedControl(
    options: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val c = AppTheme.colors
    Row(
        modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(c.cardMuted)
            .padding(3.dp),
    ) {
        // A selectedIndex outside the list selects no segment. onSelect reports the tapped index,
        // and the caller passes the new selectedIndex back in.
        options.forEachIndexed { i, label ->
            val selected = i == selectedIndex
            // Equal weights give every option the same width whatever its label length. selectable
            // with Role.Tab exposes each segment to accessibility services as a tab with its
            // selected state.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(10.dp))
                    .background(if (selected) c.card else Color.Transparent)
                    .selectable(selected, role = Role.Tab, onClick = { onSelect(i) })
                    .padding(vertical = 8.dp, horizontal = 4.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Selected text is SemiBold in the full text colour; unselected text is Medium
                // weight in textMuted.
                Text(
                    label,
                    color = if (selected) c.text else c.textMuted,
                    fontSize = 14.sp,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
