/*
 * Declares lazily built string resources. Each one pairs a lookup id and key with two places where
 * its text is stored: a variant qualified with the Turkish language tag "tr" under values-tr, and
 * an unqualified variant under values. Each place is given as a path plus an offset and a size
 * inside a strings.commonMain.cvr file. Nothing is read here; a property only describes where its
 * text sits, and the Compose resource library later picks a variant for the current environment
 * and reads that span. The registration function at the end reads every property and stores it in
 * a map the caller supplies, so one call forces all of them to be built. The file-level opt-in
 * lets these declarations use constructors marked InternalResourceApi.
 */
@file:OptIn(InternalResourceApi::class)

package com.dorrevio.pressuretag.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix shared by every ResourceItem below; only the folder and file name after it differ.
 * It is joined by plain string concatenation with no checks, so MD +
 * "values/strings.commonMain.cvr" must name a file that really exists under this prefix. If the
 * resource package is renamed, this one value changes and all two hundred paths follow it.
 */
private const val MD = "composeResources/com.dorrevio.pressuretag.resources/"

/**
 * Every property in this file has this shape. StringResource takes an id ("string:" plus the key),
 * the key, and a set of ResourceItems. Each ResourceItem holds qualifiers, a path, an offset and a
 * size. Here the Turkish text covers 12919 through 12950 (12919 + 32 - 1), and the default text
 * covers 12371 through 12402. The lazy delegate builds the object on first read, and later reads
 * return that same instance.
 */
public val Res.string.nav_settings: StringResource by lazy { StringResource("string:nav_settings", "nav_settings",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 12919, 32),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 12371, 32))) }

/**
 * Offsets follow on from the previous entry and leave one position free between them in both
 * files. nav_settings ends at 12950 and this Turkish item starts at 12952; the default item ends
 * at 12402 and this one starts at 12404. Moving or resizing one text inside a .cvr file shifts
 * every later offset, so all of them must change together.
 */
public val Res.string.point_added: StringResource by lazy { StringResource("string:point_added", "point_added",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 12952, 31),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 12404, 27))) }

/**
 * The Turkish and default sizes match here (27 each), but each language has its own size, and in
 * many entries they differ. Neither size can be worked out from the other; each must match its own
 * file.
 */
public val Res.string.point_batch: StringResource by lazy { StringResource("string:point_batch", "point_batch",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 12984, 27),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 12432, 27))) }

/**
 * Unlike its neighbours by name, this entry points near the end of both files: Turkish 18514
 * through 18553, default 17654 through 17693. The order of declarations therefore tells nothing
 * about the order of offsets, so each pair must be taken from the .cvr layout itself.
 */
public val Res.string.point_batch_code: StringResource by lazy { StringResource("string:point_batch_code", "point_batch_code",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 18514, 40),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 17654, 40))) }

/**
 * The Turkish and default sizes match at 35, but the offsets differ by 552 (13012 against 12460).
 * The two files place texts at different positions, so an offset from one file cannot be reused in
 * the other.
 */
public val Res.string.point_board_uid: StringResource by lazy { StringResource("string:point_board_uid", "point_board_uid",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 13012, 35),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 12460, 35))) }

/**
 * Here the Turkish text is shorter than the default (22 against 26), the opposite of many entries
 * below. With the one-position gap, the next Turkish item starts at 13048 + 22 + 1 = 13071, which
 * is what point_no_notes uses.
 */
public val Res.string.point_name: StringResource by lazy { StringResource("string:point_name", "point_name",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 13048, 22),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 12496, 26))) }

public val Res.string.point_no_notes: StringResource by lazy { StringResource("string:point_no_notes", "point_no_notes",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 13071, 34),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 12523, 34))) }

public val Res.string.point_notes: StringResource by lazy { StringResource("string:point_notes", "point_notes",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 13106, 27),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 12558, 27))) }

/**
 * The plain key is stored after its longer siblings. In the Turkish file point_remove_text covers
 * 13134 through 13274, point_remove_title covers 13276 through 13337, and this entry starts at
 * 13339. The default file keeps the same order at 12586, 12720 and 12771.
 */
public val Res.string.point_remove: StringResource by lazy { StringResource("string:point_remove", "point_remove",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 13339, 56),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 12771, 52))) }

public val Res.string.point_remove_text: StringResource by lazy { StringResource("string:point_remove_text", "point_remove_text",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 13134, 141),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 12586, 133))) }

public val Res.string.point_remove_title: StringResource by lazy { StringResource("string:point_remove_title", "point_remove_title",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 13276, 62),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 12720, 50))) }

/**
 * The Turkish size of 56 against the default 36 is expected and must be kept as is. Each size
 * limits the span read for its own language, so copying one size onto the other would cut off or
 * overrun that text.
 */
public val Res.string.point_rename: StringResource by lazy { StringResource("string:point_rename", "point_rename",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 13396, 56),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 12824, 36))) }

/**
 * This key sorts first among its group by name but is stored last in it. In the Turkish file
 * quick_read_zero_text takes 13876 plus 164, quick_read_zero_title takes 14041 plus 77,
 * quick_read_zero takes 14119 plus 55, and then this entry starts at 14175.
 */
public val Res.string.quick_read: StringResource by lazy { StringResource("string:quick_read", "quick_read",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 14175, 38),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 13491, 34))) }

public val Res.string.quick_read_add: StringResource by lazy { StringResource("string:quick_read_add", "quick_read_add",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 13553, 38),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 12941, 38))) }

/**
 * This item is stored before quick_read_add. 13453 + 99 - 1 ends at 13551, and quick_read_add
 * begins at 13553. The default file matches this with 12861 plus 79, followed by 12941.
 */
public val Res.string.quick_read_add_disabled: StringResource by lazy { StringResource("string:quick_read_add_disabled", "quick_read_add_disabled",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 13453, 99),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 12861, 79))) }

public val Res.string.quick_read_again: StringResource by lazy { StringResource("string:quick_read_again", "quick_read_again",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 13592, 40),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 12980, 40))) }

/**
 * For a Turkish environment the "tr" item matches. For any other language only the item with the
 * empty qualifier set fits, so that item is the fallback. Removing it would leave non-Turkish
 * locales with no item whose qualifiers fit.
 */
public val Res.string.quick_read_not_saved: StringResource by lazy { StringResource("string:quick_read_not_saved", "quick_read_not_saved",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 13633, 124),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 13021, 104))) }

public val Res.string.quick_read_title: StringResource by lazy { StringResource("string:quick_read_title", "quick_read_title",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 13758, 44),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 13126, 40))) }

/**
 * The default span 13439 through 13489 is followed at 13491 by quick_read, the same gap of one
 * position seen in the Turkish file, where 14119 + 55 - 1 = 14173 and quick_read starts at 14175.
 */
public val Res.string.quick_read_zero: StringResource by lazy { StringResource("string:quick_read_zero", "quick_read_zero",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 14119, 55),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 13439, 51))) }

public val Res.string.quick_read_zero_done: StringResource by lazy { StringResource("string:quick_read_zero_done", "quick_read_zero_done",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 13803, 72),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 13167, 60))) }

/**
 * This is one of the longer texts (164 Turkish, 148 default). The size is all the library has to
 * know where the text ends, so any edit to the stored text that changes its length must update
 * this number and shift every later offset.
 */
public val Res.string.quick_read_zero_text: StringResource by lazy { StringResource("string:quick_read_zero_text", "quick_read_zero_text",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 13876, 164),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 13228, 148))) }

public val Res.string.quick_read_zero_title: StringResource by lazy { StringResource("string:quick_read_zero_title", "quick_read_zero_title",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 14041, 77),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 13377, 61))) }

/**
 * The Turkish span 14214 through 14247 is followed by scan_confirm_title at 14249, and the default
 * span 13526 through 13559 by 13561. The two files grow apart as entries go on; here they are
 * already 688 positions apart.
 */
public val Res.string.scan_board: StringResource by lazy { StringResource("string:scan_board", "scan_board",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 14214, 34),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 13526, 34))) }

public val Res.string.scan_confirm_title: StringResource by lazy { StringResource("string:scan_confirm_title", "scan_confirm_title",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 14249, 46),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 13561, 42))) }

public val Res.string.scan_delete: StringResource by lazy { StringResource("string:scan_delete", "scan_delete",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 14502, 35),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 13786, 35))) }

/**
 * The help text comes first in storage: Turkish 14296 + 172 - 1 = 14467, then scan_deleted at
 * 14469 ending at 14500, then scan_delete at 14502. Declaration order here (delete, delete_help,
 * deleted) is different from storage order.
 */
public val Res.string.scan_delete_help: StringResource by lazy { StringResource("string:scan_delete_help", "scan_delete_help",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 14296, 172),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 13604, 148))) }

public val Res.string.scan_deleted: StringResource by lazy { StringResource("string:scan_deleted", "scan_deleted",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 14469, 32),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 13753, 32))) }

public val Res.string.scan_detail_title: StringResource by lazy { StringResource("string:scan_detail_title", "scan_detail_title",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 14538, 45),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 13822, 41))) }

public val Res.string.scan_discard: StringResource by lazy { StringResource("string:scan_discard", "scan_discard",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 14584, 32),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 13864, 32))) }

/**
 * Here the default text is longer than the Turkish one (61 against 45). So the default item is not
 * always the smaller of the pair, and sizes have to be checked one entry at a time.
 */
public val Res.string.scan_failed_title: StringResource by lazy { StringResource("string:scan_failed_title", "scan_failed_title",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 14617, 45),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 13897, 61))) }

public val Res.string.scan_hide_raw: StringResource by lazy { StringResource("string:scan_hide_raw", "scan_hide_raw",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 14663, 61),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 13959, 57))) }

public val Res.string.scan_keep_still: StringResource by lazy { StringResource("string:scan_keep_still", "scan_keep_still",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 14725, 75),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 14017, 71))) }

public val Res.string.scan_note_optional: StringResource by lazy { StringResource("string:scan_note_optional", "scan_note_optional",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 14801, 54),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 14089, 46))) }

/**
 * This entry continues the block that starts with point_batch_code. Turkish 18514 + 40 - 1 = 18553
 * puts this entry at 18555, and the default 17654 + 40 - 1 = 17693 puts it at 17695. At 188
 * positions, its default text is larger than its Turkish one (184).
 */
public val Res.string.scan_offline_search_hint: StringResource by lazy { StringResource("string:scan_offline_search_hint", "scan_offline_search_hint",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 18555, 184),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 17695, 188))) }

/**
 * The Turkish text is 43 against a default of 27, a gap of 16. Lengths can differ a lot between
 * the two languages even for short labels.
 */
public val Res.string.scan_parser: StringResource by lazy { StringResource("string:scan_parser", "scan_parser",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 14856, 43),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 14136, 27))) }

public val Res.string.scan_point: StringResource by lazy { StringResource("string:scan_point", "scan_point",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 14900, 26),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 14164, 26))) }

public val Res.string.scan_prompt: StringResource by lazy { StringResource("string:scan_prompt", "scan_prompt",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 14927, 47),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 14191, 55))) }

public val Res.string.scan_raw_payload: StringResource by lazy { StringResource("string:scan_raw_payload", "scan_raw_payload",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 14975, 48),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 14247, 52))) }

public val Res.string.scan_restore: StringResource by lazy { StringResource("string:scan_restore", "scan_restore",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 15024, 44),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 14300, 36))) }

/**
 * The Turkish size of 22 is smaller than the default of 26. The next Turkish entry, scan_show_raw,
 * starts at 15069 + 22 + 1 = 15092.
 */
public val Res.string.scan_short: StringResource by lazy { StringResource("string:scan_short", "scan_short",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 15069, 22),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 14337, 26))) }

public val Res.string.scan_show_raw: StringResource by lazy { StringResource("string:scan_show_raw", "scan_show_raw",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 15092, 61),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 14364, 57))) }

/**
 * For the four scan_step entries the order by name happens to match storage order. The Turkish
 * file gives detected 15154, done 15205, measuring 15248 and powering 15300, each starting one
 * position past the end of the one before.
 */
public val Res.string.scan_step_detected: StringResource by lazy { StringResource("string:scan_step_detected", "scan_step_detected",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 15154, 50),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 14422, 46))) }

public val Res.string.scan_step_done: StringResource by lazy { StringResource("string:scan_step_done", "scan_step_done",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 15205, 42),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 14469, 46))) }

public val Res.string.scan_step_measuring: StringResource by lazy { StringResource("string:scan_step_measuring", "scan_step_measuring",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 15248, 51),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 14516, 55))) }

public val Res.string.scan_step_powering: StringResource by lazy { StringResource("string:scan_step_powering", "scan_step_powering",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 15300, 54),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 14572, 50))) }

/**
 * The tip texts are stored as case at 15355, center at 15449 and still at 15541, and
 * scan_tips_title follows at 15608 (15541 + 66 + 1). In the default file the sizes run 69, 99 and
 * 74, while in Turkish they run 93, 91 and 66.
 */
public val Res.string.scan_tip_case: StringResource by lazy { StringResource("string:scan_tip_case", "scan_tip_case",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 15355, 93),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 14623, 69))) }

public val Res.string.scan_tip_center: StringResource by lazy { StringResource("string:scan_tip_center", "scan_tip_center",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 15449, 91),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 14693, 99))) }

public val Res.string.scan_tip_still: StringResource by lazy { StringResource("string:scan_tip_still", "scan_tip_still",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 15541, 66),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 14793, 74))) }

public val Res.string.scan_tips_title: StringResource by lazy { StringResource("string:scan_tips_title", "scan_tips_title",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 15608, 47),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 14868, 35))) }

/**
 * The Turkish and default sizes match at 34. The default item starts at 14904, right after
 * scan_tips_title's 14868 through 14902.
 */
public val Res.string.scan_title: StringResource by lazy { StringResource("string:scan_title", "scan_title",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 15656, 34),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 14904, 34))) }

public val Res.string.scan_try_again: StringResource by lazy { StringResource("string:scan_try_again", "scan_try_again",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 15691, 38),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 14939, 34))) }

public val Res.string.scan_unknown_batch: StringResource by lazy { StringResource("string:scan_unknown_batch", "scan_unknown_batch",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 15730, 46),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 14974, 42))) }

/**
 * This begins another run inside the end block. In Turkish, 18555 + 184 = 18739, so this entry
 * starts at 18740; then scan_unknown_info follows at 18810, scan_wrong_instructions at 18900,
 * scan_wrong_intro at 19044 and scan_wrong_keep_current at 19121.
 */
public val Res.string.scan_unknown_choose_batch: StringResource by lazy { StringResource("string:scan_unknown_choose_batch", "scan_unknown_choose_batch",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 18740, 69),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 17884, 65))) }

public val Res.string.scan_unknown_info: StringResource by lazy { StringResource("string:scan_unknown_info", "scan_unknown_info",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 18810, 89),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 17950, 85))) }

/**
 * This entry is stored right after scan_unknown_batch (Turkish 15730 + 46 - 1 = 15775, this at
 * 15777). scan_unknown_choose_batch and scan_unknown_info, which sort between them by name, are
 * kept far away in the end block instead.
 */
public val Res.string.scan_unknown_label_help: StringResource by lazy { StringResource("string:scan_unknown_label_help", "scan_unknown_label_help",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 15777, 95),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 15017, 99))) }

public val Res.string.scan_unknown_save: StringResource by lazy { StringResource("string:scan_unknown_save", "scan_unknown_save",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 15873, 57),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 15117, 49))) }

/**
 * This is the longest Turkish text among the scan entries at 197, ending at 16127;
 * scan_unknown_title follows at 16129. The default text is 185 long and ends at 15351, with the
 * title at 15353.
 */
public val Res.string.scan_unknown_text: StringResource by lazy { StringResource("string:scan_unknown_text", "scan_unknown_text",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 15931, 197),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 15167, 185))) }

public val Res.string.scan_unknown_title: StringResource by lazy { StringResource("string:scan_unknown_title", "scan_unknown_title",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 16129, 54),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 15353, 50))) }

public val Res.string.scan_waiting: StringResource by lazy { StringResource("string:scan_waiting", "scan_waiting",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 16184, 44),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 15404, 52))) }

public val Res.string.scan_wrong_heading: StringResource by lazy { StringResource("string:scan_wrong_heading", "scan_wrong_heading",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 16229, 66),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 15457, 74))) }

/**
 * The default item is 135 long and starts at 18036, right after scan_unknown_info's default span
 * of 17950 through 18034. It belongs to the end block, not to the scan_wrong group that sits near
 * 15457.
 */
public val Res.string.scan_wrong_instructions: StringResource by lazy { StringResource("string:scan_wrong_instructions", "scan_wrong_instructions",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 18900, 143),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 18036, 135))) }

public val Res.string.scan_wrong_intro: StringResource by lazy { StringResource("string:scan_wrong_intro", "scan_wrong_intro",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 19044, 76),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 18172, 76))) }

/**
 * This is the last item in the end block for both files. The Turkish span is 19121 through 19171
 * and the default span is 18249 through 18299; both languages have the same size of 51.
 */
public val Res.string.scan_wrong_keep_current: StringResource by lazy { StringResource("string:scan_wrong_keep_current", "scan_wrong_keep_current",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 19121, 51),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 18249, 51))) }

/**
 * The scan_wrong texts stored in the main run follow in this order: heading at 16229, this entry
 * at 16296, text at 16348 and title at 16452 in Turkish. Each starts one position past the end of
 * the one before.
 */
public val Res.string.scan_wrong_save: StringResource by lazy { StringResource("string:scan_wrong_save", "scan_wrong_save",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 16296, 51),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 15532, 39))) }

public val Res.string.scan_wrong_text: StringResource by lazy { StringResource("string:scan_wrong_text", "scan_wrong_text",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 16348, 103),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 15572, 87))) }

public val Res.string.scan_wrong_title: StringResource by lazy { StringResource("string:scan_wrong_title", "scan_wrong_title",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 16452, 44),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 15660, 44))) }

public val Res.string.settings_about: StringResource by lazy { StringResource("string:settings_about", "settings_about",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 16497, 34),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 15705, 30))) }

public val Res.string.settings_appearance: StringResource by lazy { StringResource("string:settings_appearance", "settings_appearance",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 16532, 43),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 15736, 43))) }

public val Res.string.settings_data: StringResource by lazy { StringResource("string:settings_data", "settings_data",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 16576, 29),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 15780, 29))) }

public val Res.string.settings_inspector: StringResource by lazy { StringResource("string:settings_inspector", "settings_inspector",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 16694, 46),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 15894, 46))) }

/**
 * The help text is stored before its plain key: Turkish 16606 + 87 - 1 = 16692, and
 * settings_inspector starts at 16694. The default file does the same with 15810 plus 83, then
 * 15894.
 */
public val Res.string.settings_inspector_help: StringResource by lazy { StringResource("string:settings_inspector_help", "settings_inspector_help",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 16606, 87),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 15810, 83))) }

public val Res.string.settings_language: StringResource by lazy { StringResource("string:settings_language", "settings_language",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 16848, 29),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 16052, 37))) }

/**
 * The same help-first order applies: Turkish 16741 + 106 - 1 = 16846, then settings_language at
 * 16848. In the default file 15941 + 110 - 1 = 16050, then 16052.
 */
public val Res.string.settings_language_help: StringResource by lazy { StringResource("string:settings_language_help", "settings_language_help",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 16741, 106),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 15941, 110))) }

public val Res.string.settings_operator: StringResource by lazy { StringResource("string:settings_operator", "settings_operator",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 16957, 45),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 16161, 45))) }

public val Res.string.settings_operator_help: StringResource by lazy { StringResource("string:settings_operator_help", "settings_operator_help",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 16878, 78),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 16090, 70))) }

public val Res.string.settings_pressure_mode: StringResource by lazy { StringResource("string:settings_pressure_mode", "settings_pressure_mode",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 17239, 58),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 16459, 54))) }

/**
 * This is the largest span in this file, 251 in the default file and 235 in Turkish. It is
 * followed by settings_pressure_mode at 16459 (16207 + 251 + 1) and 17239 (17003 + 235 + 1).
 */
public val Res.string.settings_pressure_mode_help: StringResource by lazy { StringResource("string:settings_pressure_mode_help", "settings_pressure_mode_help",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 17003, 235),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 16207, 251))) }

public val Res.string.settings_pressure_unit: StringResource by lazy { StringResource("string:settings_pressure_unit", "settings_pressure_unit",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 17298, 50),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 16514, 50))) }

/**
 * The plain key is stored after all five of its suffixed siblings. In Turkish those are edit at
 * 17349, label at 17397, reset at 17450, set at 17507 and standard at 17582 ending at 17652, and
 * this entry starts at 17654. The default file follows the same pattern and ends at 16846.
 */
public val Res.string.settings_reference: StringResource by lazy { StringResource("string:settings_reference", "settings_reference",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 17654, 50),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 16846, 50))) }

public val Res.string.settings_reference_edit: StringResource by lazy { StringResource("string:settings_reference_edit", "settings_reference_edit",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 17349, 47),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 16565, 39))) }

public val Res.string.settings_reference_label: StringResource by lazy { StringResource("string:settings_reference_label", "settings_reference_label",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 17397, 52),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 16605, 56))) }

public val Res.string.settings_reference_reset: StringResource by lazy { StringResource("string:settings_reference_reset", "settings_reference_reset",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 17450, 56),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 16662, 56))) }

/**
 * The Turkish size of 74 is 20 more than the default of 54. Both sizes are listed here so the two
 * files can be changed independently of each other.
 */
public val Res.string.settings_reference_set: StringResource by lazy { StringResource("string:settings_reference_set", "settings_reference_set",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 17507, 74),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 16719, 54))) }

public val Res.string.settings_reference_standard: StringResource by lazy { StringResource("string:settings_reference_standard", "settings_reference_standard",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 17582, 71),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 16774, 71))) }

/**
 * This is stored after its help text: Turkish 17705 + 122 - 1 = 17826, then this entry at 17828.
 * The default file goes from 16897 plus 110 to 17008.
 */
public val Res.string.settings_show_deleted: StringResource by lazy { StringResource("string:settings_show_deleted", "settings_show_deleted",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 17828, 65),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 17008, 53))) }

public val Res.string.settings_show_deleted_help: StringResource by lazy { StringResource("string:settings_show_deleted_help", "settings_show_deleted_help",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 17705, 122),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 16897, 110))) }

public val Res.string.settings_temperature_unit: StringResource by lazy { StringResource("string:settings_temperature_unit", "settings_temperature_unit",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 17894, 57),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 17062, 57))) }

public val Res.string.settings_theme: StringResource by lazy { StringResource("string:settings_theme", "settings_theme",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 17952, 30),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 17120, 30))) }

public val Res.string.settings_title: StringResource by lazy { StringResource("string:settings_title", "settings_title",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 17983, 34),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 17151, 34))) }

public val Res.string.settings_tools: StringResource by lazy { StringResource("string:settings_tools", "settings_tools",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 18018, 34),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 17186, 30))) }

public val Res.string.settings_units: StringResource by lazy { StringResource("string:settings_units", "settings_units",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 18053, 50),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 17217, 46))) }

public val Res.string.settings_version: StringResource by lazy { StringResource("string:settings_version", "settings_version",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 18104, 40),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 17264, 40))) }

/**
 * The Turkish size of 33 and the default size of 29 start at 18145 and 17305. The next entry,
 * status_open, begins at 18179 and 17335, one position past each end.
 */
public val Res.string.status_closed: StringResource by lazy { StringResource("string:status_closed", "status_closed",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 18145, 33),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 17305, 29))) }

public val Res.string.status_open: StringResource by lazy { StringResource("string:status_open", "status_open",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 18179, 27),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 17335, 27))) }

public val Res.string.theme_dark: StringResource by lazy { StringResource("string:theme_dark", "theme_dark",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 18207, 26),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 17363, 26))) }

public val Res.string.theme_light: StringResource by lazy { StringResource("string:theme_light", "theme_light",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 18234, 27),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 17390, 27))) }

public val Res.string.theme_system: StringResource by lazy { StringResource("string:theme_system", "theme_system",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 18262, 28),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 17418, 28))) }

/**
 * The Turkish text is shorter here (29 against 33). value_pressure follows at 18321 in Turkish
 * (18291 + 29 + 1) and at 17481 in the default file (17447 + 33 + 1).
 */
public val Res.string.value_counter: StringResource by lazy { StringResource("string:value_counter", "value_counter",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 18291, 29),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 17447, 33))) }

public val Res.string.value_pressure: StringResource by lazy { StringResource("string:value_pressure", "value_pressure",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 18321, 34),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 17481, 34))) }

/**
 * This is last by name but not last in storage. Its Turkish span ends at 18396 and its default
 * span at 17556, both before the end block that starts at 18514 and 17654.
 */
public val Res.string.value_temperature: StringResource by lazy { StringResource("string:value_temperature", "value_temperature",
    setOf(ResourceItem(setOf(LanguageQualifier("tr")), MD + "values-tr/strings.commonMain.cvr", 18356, 41),
    ResourceItem(emptySet(), MD + "values/strings.commonMain.cvr", 17516, 41))) }

/**
 * Because of this marker, callers must opt in to InternalResourceApi themselves before calling the
 * function.
 */
@InternalResourceApi
internal fun _collectCommonMainString2Resources(map: MutableMap<String, StringResource>) {
  // Each put reads one lazy property, which builds its StringResource on that first access, and
  // stores it under its key. After the call the caller's map holds these entries together with
  // whatever it held before. If a key is already there, put replaces its value silently and raises
  // no error.
  map.put("nav_settings", Res.string.nav_settings)
  map.put("point_added", Res.string.point_added)
  map.put("point_batch", Res.string.point_batch)
  // The map string must match the second StringResource argument exactly, or a lookup by name will
  // not find this resource. Where the text is stored, here in the end block, has no effect on the
  // map.
  map.put("point_batch_code", Res.string.point_batch_code)
  map.put("point_board_uid", Res.string.point_board_uid)
  map.put("point_name", Res.string.point_name)
  map.put("point_no_notes", Res.string.point_no_notes)
  map.put("point_notes", Res.string.point_notes)
  map.put("point_remove", Res.string.point_remove)
  map.put("point_remove_text", Res.string.point_remove_text)
  map.put("point_remove_title", Res.string.point_remove_title)
  map.put("point_rename", Res.string.point_rename)
  map.put("quick_read", Res.string.quick_read)
  map.put("quick_read_add", Res.string.quick_read_add)
  map.put("quick_read_add_disabled", Res.string.quick_read_add_disabled)
  map.put("quick_read_again", Res.string.quick_read_again)
  map.put("quick_read_not_saved", Res.string.quick_read_not_saved)
  map.put("quick_read_title", Res.string.quick_read_title)
  map.put("quick_read_zero", Res.string.quick_read_zero)
  map.put("quick_read_zero_done", Res.string.quick_read_zero_done)
  map.put("quick_read_zero_text", Res.string.quick_read_zero_text)
  map.put("quick_read_zero_title", Res.string.quick_read_zero_title)
  map.put("scan_board", Res.string.scan_board)
  map.put("scan_confirm_title", Res.string.scan_confirm_title)
  map.put("scan_delete", Res.string.scan_delete)
  map.put("scan_delete_help", Res.string.scan_delete_help)
  map.put("scan_deleted", Res.string.scan_deleted)
  map.put("scan_detail_title", Res.string.scan_detail_title)
  map.put("scan_discard", Res.string.scan_discard)
  map.put("scan_failed_title", Res.string.scan_failed_title)
  map.put("scan_hide_raw", Res.string.scan_hide_raw)
  map.put("scan_keep_still", Res.string.scan_keep_still)
  map.put("scan_note_optional", Res.string.scan_note_optional)
  // Insertion follows order by name, not storage order. The map only needs the key and the object,
  // never the offsets.
  map.put("scan_offline_search_hint", Res.string.scan_offline_search_hint)
  map.put("scan_parser", Res.string.scan_parser)
  map.put("scan_point", Res.string.scan_point)
  map.put("scan_prompt", Res.string.scan_prompt)
  map.put("scan_raw_payload", Res.string.scan_raw_payload)
  map.put("scan_restore", Res.string.scan_restore)
  map.put("scan_short", Res.string.scan_short)
  map.put("scan_show_raw", Res.string.scan_show_raw)
  map.put("scan_step_detected", Res.string.scan_step_detected)
  map.put("scan_step_done", Res.string.scan_step_done)
  map.put("scan_step_measuring", Res.string.scan_step_measuring)
  map.put("scan_step_powering", Res.string.scan_step_powering)
  map.put("scan_tip_case", Res.string.scan_tip_case)
  map.put("scan_tip_center", Res.string.scan_tip_center)
  map.put("scan_tip_still", Res.string.scan_tip_still)
  map.put("scan_tips_title", Res.string.scan_tips_title)
  map.put("scan_title", Res.string.scan_title)
  map.put("scan_try_again", Res.string.scan_try_again)
  map.put("scan_unknown_batch", Res.string.scan_unknown_batch)
  // Keys stay unique within this function: 100 puts for 100 properties, each key written once. So
  // no entry added here overwrites another one from this same call.
  map.put("scan_unknown_choose_batch", Res.string.scan_unknown_choose_batch)
  map.put("scan_unknown_info", Res.string.scan_unknown_info)
  map.put("scan_unknown_label_help", Res.string.scan_unknown_label_help)
  map.put("scan_unknown_save", Res.string.scan_unknown_save)
  map.put("scan_unknown_text", Res.string.scan_unknown_text)
  map.put("scan_unknown_title", Res.string.scan_unknown_title)
  map.put("scan_waiting", Res.string.scan_waiting)
  map.put("scan_wrong_heading", Res.string.scan_wrong_heading)
  map.put("scan_wrong_instructions", Res.string.scan_wrong_instructions)
  map.put("scan_wrong_intro", Res.string.scan_wrong_intro)
  map.put("scan_wrong_keep_current", Res.string.scan_wrong_keep_current)
  map.put("scan_wrong_save", Res.string.scan_wrong_save)
  map.put("scan_wrong_text", Res.string.scan_wrong_text)
  map.put("scan_wrong_title", Res.string.scan_wrong_title)
  map.put("settings_about", Res.string.settings_about)
  map.put("settings_appearance", Res.string.settings_appearance)
  map.put("settings_data", Res.string.settings_data)
  map.put("settings_inspector", Res.string.settings_inspector)
  map.put("settings_inspector_help", Res.string.settings_inspector_help)
  map.put("settings_language", Res.string.settings_language)
  map.put("settings_language_help", Res.string.settings_language_help)
  map.put("settings_operator", Res.string.settings_operator)
  map.put("settings_operator_help", Res.string.settings_operator_help)
  map.put("settings_pressure_mode", Res.string.settings_pressure_mode)
  map.put("settings_pressure_mode_help", Res.string.settings_pressure_mode_help)
  map.put("settings_pressure_unit", Res.string.settings_pressure_unit)
  map.put("settings_reference", Res.string.settings_reference)
  map.put("settings_reference_edit", Res.string.settings_reference_edit)
  map.put("settings_reference_label", Res.string.settings_reference_label)
  map.put("settings_reference_reset", Res.string.settings_reference_reset)
  map.put("settings_reference_set", Res.string.settings_reference_set)
  map.put("settings_reference_standard", Res.string.settings_reference_standard)
  map.put("settings_show_deleted", Res.string.settings_show_deleted)
  map.put("settings_show_deleted_help", Res.string.settings_show_deleted_help)
  map.put("settings_temperature_unit", Res.string.settings_temperature_unit)
  map.put("settings_theme", Res.string.settings_theme)
  map.put("settings_title", Res.string.settings_title)
  map.put("settings_tools", Res.string.settings_tools)
  map.put("settings_units", Res.string.settings_units)
  map.put("settings_version", Res.string.settings_version)
  map.put("status_closed", Res.string.status_closed)
  map.put("status_open", Res.string.status_open)
  map.put("theme_dark", Res.string.theme_dark)
  map.put("theme_light", Res.string.theme_light)
  map.put("theme_system", Res.string.theme_system)
  map.put("value_counter", Res.string.value_counter)
  map.put("value_pressure", Res.string.value_pressure)
  // This is the last of the 100 puts. Adding a new string property means adding a matching put
  // here; without it, looking the key up in the map finds nothing, even though Res.string can
  // still reach the property directly.
  map.put("value_temperature", Res.string.value_temperature)
}
