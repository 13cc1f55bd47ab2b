/*
 * Maps each string key to a StringResource whose text is read from a byte range of one of two
 * resource files: a Turkish variant under values-tr and a default under values. The internal
 * object _CommonMainString0 builds each entry lazily on its first read.
 * _collectCommonMainString0Resources copies all of them into a map the caller supplies, keyed by
 * name. The public Res.string extension properties return those same instances by name. Each entry
 * pairs the id "string:<key>" with two ResourceItems, and the library picks the one whose
 * qualifiers match the current language, falling back to the unqualified one. The offset and size
 * in every item must stay aligned with the bytes of the .cvr files.
 */
package com.dorrevio.pressuretag.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * The opt-in lets the object call the ResourceItem and StringResource constructors, which the
 * library marks with InternalResourceApi. The object itself is internal, so code outside the
 * module reaches its values only through the public Res.string extension properties further down.
 */
@OptIn(InternalResourceApi::class)
internal object _CommonMainString0 {
  /**
   * This is the directory prefix that all 202 item paths build on. Appending
   * values-tr/strings.commonMain.cvr gives
   * composeResources/com.dorrevio.pressuretag.resources/values-tr/strings.commonMain.cvr. Moving
   * the resource directory therefore means changing only this one value, but both file names are
   * still spelled out in every item.
   */
  private const val MD: String = "composeResources/com.dorrevio.pressuretag.resources/"

  /**
   * The two numbers in each ResourceItem are a byte offset and a byte count within that file. Here
   * the tr item reads 27 bytes starting at 361, ending before 388. The default item reads 27 bytes
   * starting at 369, ending before 396. The lazy delegate runs the block on the first read and
   * returns that same instance afterwards. Its default mode synchronizes that first
   * initialization.
   */
  val action_back: StringResource by lazy {
      // The id is the key with a "string:" prefix. The set holds one item qualified with
      // LanguageQualifier("tr") and one with an empty qualifier set. A Turkish environment selects
      // the first, and any other language falls back to the second.
      StringResource("string:action_back", "action_back", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 361, 27),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 369, 27),
      ))
  }

  /**
   * Within each file, consecutive entries are separated by exactly one byte. In the tr file,
   * action_back ends before 388 and this range starts at 389. In the default file, 369 + 27 = 396
   * is followed by 397.
   */
  val action_cancel: StringResource by lazy {
      StringResource("string:action_cancel", "action_cancel", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 389, 29),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 397, 29),
      ))
  }

  /**
   * Offsets and sizes are tracked separately per file. Here the tr text takes 31 bytes from 419
   * while the default takes 27 from 427. This is why the same key sits at different positions in
   * the two files.
   */
  val action_edit: StringResource by lazy {
      StringResource("string:action_edit", "action_edit", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 419, 31),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 427, 27),
      ))
  }

  /**
   * The tr start 451 comes from 419 + 31 + 1, and the default start 455 from 427 + 27 + 1. A size
   * change in one file shifts only the later offsets of that file.
   */
  val action_more: StringResource by lazy {
      StringResource("string:action_more", "action_more", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 451, 27),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 455, 27),
      ))
  }

  /**
   * In the tr file 479 + 40 ends before 519, and in the default file 483 + 36 also ends before
   * 519. That is why both files place the next entry at 520.
   */
  val action_new_batch: StringResource by lazy {
      StringResource("string:action_new_batch", "action_new_batch", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 479, 40),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 483, 36),
      ))
  }

  /**
   * Both items start at offset 520 but have different lengths, 39 and 35. The equal offsets come
   * from the preceding sizes, not from any rule, and each item must still match its own file.
   */
  val action_new_mold: StringResource by lazy {
      StringResource("string:action_new_mold", "action_new_mold", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 520, 39),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 520, 35),
      ))
  }

  /**
   * The order of the two files flips here. The tr range starts at 560 and the default at 556, the
   * reverse of the earlier entries, because action_new_mold took four more bytes in the tr file
   * (39 against 35).
   */
  val action_save: StringResource by lazy {
      StringResource("string:action_save", "action_save", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 560, 27),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 556, 27),
      ))
  }

  /**
   * The tr range 588 + 25 and the default range 584 + 29 both end before 613. So app_name again
   * starts at offset 614 in both files.
   */
  val action_search: StringResource by lazy {
      StringResource("string:action_search", "action_search", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 588, 25),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 584, 29),
      ))
  }

  /**
   * Both items cover the same range, 614 through 645. Which item the library returns depends only
   * on the qualifier, not on whether the two byte spans coincide.
   */
  val app_name: StringResource by lazy {
      StringResource("string:app_name", "app_name", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 614, 32),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 614, 32),
      ))
  }

  /**
   * Declaration order and file order differ. This entry's tr range begins at 814, one past the end
   * of backup_create_help (647 + 166 = 813). So backup_create_help comes first in both files even
   * though it is declared second. Where a property sits in this object says nothing about where
   * its bytes lie.
   */
  val backup_create: StringResource by lazy {
      StringResource("string:backup_create", "backup_create", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 814, 41),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 762, 41),
      ))
  }

  /**
   * Sizes can differ widely between languages: 166 bytes in the tr file against 114 in the
   * default, both starting at 647. The 52-byte difference pushes the following tr offsets 52 bytes
   * ahead of their default counterparts.
   */
  val backup_create_help: StringResource by lazy {
      StringResource("string:backup_create_help", "backup_create_help", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 647, 166),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 647, 114),
      ))
  }

  /**
   * The 52-byte lead shows here: 856 in the tr file against 804 in the default. The two
   * backup_create items had the same size, 41, so they did not change it.
   */
  val backup_invalid: StringResource by lazy {
      StringResource("string:backup_invalid", "backup_invalid", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 856, 78),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 804, 74),
      ))
  }

  /**
   * The bytes of this key come after those of its longer-named siblings. The tr range 1507 to 1556
   * follows backup_restored, which ends at 1455 + 51 = 1506. In the default file, 1355 + 47 = 1402
   * leads to 1403.
   */
  val backup_restore: StringResource by lazy {
      StringResource("string:backup_restore", "backup_restore", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 1507, 50),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1403, 50),
      ))
  }

  /**
   * In file order this is the first of the backup_restore_* entries. Its tr start 935 is one byte
   * past the end of backup_invalid (856 + 78 = 934), and its default start 879 follows 804 + 74 =
   * 878.
   */
  val backup_restore_confirm: StringResource by lazy {
      StringResource("string:backup_restore_confirm", "backup_restore_confirm", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 935, 54),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 879, 46),
      ))
  }

  /**
   * In the tr file 990 + 111 ends at 1101, and backup_restore_text starts at 1102. In the default
   * file 926 + 95 = 1021 leads to 1022.
   */
  val backup_restore_help: StringResource by lazy {
      StringResource("string:backup_restore_help", "backup_restore_help", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 990, 111),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 926, 95),
      ))
  }

  /**
   * At 283 tr bytes and 279 default bytes, these are the largest sizes in the object. The reader
   * takes exactly size bytes from offset. A text edit that changes the length must therefore
   * update this size and every later offset in that file.
   */
  val backup_restore_text: StringResource by lazy {
      StringResource("string:backup_restore_text", "backup_restore_text", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 1102, 283),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1022, 279),
      ))
  }

  /**
   * The tr item is 16 bytes longer, 68 against 52. It ends at 1453, and backup_restored follows at
   * 1455 after the one-byte separator.
   */
  val backup_restore_title: StringResource by lazy {
      StringResource("string:backup_restore_title", "backup_restore_title", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 1386, 68),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1302, 52),
      ))
  }

  val backup_restored: StringResource by lazy {
      StringResource("string:backup_restored", "backup_restored", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 1455, 51),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1355, 47),
      ))
  }

  /**
   * This entry follows backup_restore in both files. In the tr file 1507 + 50 = 1557 leads to
   * 1558, and in the default file 1403 + 50 = 1453 leads to 1454.
   */
  val batch_add_point: StringResource by lazy {
      StringResource("string:batch_add_point", "batch_add_point", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 1558, 39),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1454, 35),
      ))
  }

  /**
   * The bytes of batch_close come after those of batch_close_text, batch_close_title and
   * batch_closed_at in both files. Its tr start 1865 is one past the end of batch_closed_at (1821
   * + 43 = 1864).
   */
  val batch_close: StringResource by lazy {
      StringResource("string:batch_close", "batch_close", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 1865, 39),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1733, 35),
      ))
  }

  /**
   * This range starts right after batch_add_point: 1558 + 39 = 1597 leads to 1598 in the tr file,
   * and 1454 + 35 = 1489 leads to 1490 in the default file.
   */
  val batch_close_text: StringResource by lazy {
      StringResource("string:batch_close_text", "batch_close_text", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 1598, 164),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1490, 152),
      ))
  }

  val batch_close_title: StringResource by lazy {
      StringResource("string:batch_close_title", "batch_close_title", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 1763, 57),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1643, 49),
      ))
  }

  /**
   * In the tr file 1763 + 57 = 1820 leads to 1821, and in the default file 1643 + 49 = 1692 leads
   * to 1693. batch_close then continues at 1865 and 1733.
   */
  val batch_closed_at: StringResource by lazy {
      StringResource("string:batch_closed_at", "batch_closed_at", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 1821, 43),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1693, 39),
      ))
  }

  /**
   * This range follows batch_created_by, whose tr range ends at 1905 + 56 = 1961, so this one
   * starts at 1962. The default range follows 1769 + 52 = 1821 and starts at 1822.
   */
  val batch_create: StringResource by lazy {
      StringResource("string:batch_create", "batch_create", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 1962, 44),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1822, 36),
      ))
  }

  val batch_created_by: StringResource by lazy {
      StringResource("string:batch_created_by", "batch_created_by", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 1905, 56),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1769, 52),
      ))
  }

  /**
   * Both items are 44 bytes long. Their offsets still differ by 148, which is the sum of the size
   * differences accumulated earlier in the two files.
   */
  val batch_edit_title: StringResource by lazy {
      StringResource("string:batch_edit_title", "batch_edit_title", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 2007, 44),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1859, 44),
      ))
  }

  /**
   * This range follows batch_id_help in both files. In the tr file 2052 + 77 = 2129 leads to 2130,
   * and in the default file 1904 + 81 = 1985 leads to 1986.
   */
  val batch_id: StringResource by lazy {
      StringResource("string:batch_id", "batch_id", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 2130, 36),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1986, 28),
      ))
  }

  /**
   * The default item is longer than the tr item here, 81 against 77. A size difference can
   * therefore narrow the gap between the two files as well as widen it.
   */
  val batch_id_help: StringResource by lazy {
      StringResource("string:batch_id_help", "batch_id_help", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 2052, 77),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1904, 81),
      ))
  }

  /**
   * In the tr file 2130 + 36 = 2166 leads to 2167, and in the default file 1986 + 28 = 2014 leads
   * to 2015.
   */
  val batch_last_scan: StringResource by lazy {
      StringResource("string:batch_last_scan", "batch_last_scan", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 2167, 35),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2015, 35),
      ))
  }

  val batch_mold: StringResource by lazy {
      StringResource("string:batch_mold", "batch_mold", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 2203, 26),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2051, 26),
      ))
  }

  val batch_new_title: StringResource by lazy {
      StringResource("string:batch_new_title", "batch_new_title", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 2230, 39),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2078, 35),
      ))
  }

  /**
   * This range follows batch_no_points_closed: 2270 + 78 = 2348 leads to 2349 in the tr file.
   * batch_no_scans then continues at 2349 + 115 + 1 = 2465.
   */
  val batch_no_points: StringResource by lazy {
      StringResource("string:batch_no_points", "batch_no_points", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 2349, 115),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2197, 111),
      ))
  }

  /**
   * In file order this key precedes batch_no_points. Its default item is 82 bytes, four more than
   * the 78-byte tr item.
   */
  val batch_no_points_closed: StringResource by lazy {
      StringResource("string:batch_no_points_closed", "batch_no_points_closed", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 2270, 78),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2114, 82),
      ))
  }

  val batch_no_scans: StringResource by lazy {
      StringResource("string:batch_no_scans", "batch_no_scans", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 2465, 46),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2309, 42),
      ))
  }

  val batch_notes_optional: StringResource by lazy {
      StringResource("string:batch_notes_optional", "batch_notes_optional", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 2512, 60),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2352, 52),
      ))
  }

  val batch_operator: StringResource by lazy {
      StringResource("string:batch_operator", "batch_operator", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 2573, 34),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2405, 34),
      ))
  }

  /**
   * Both items are 41 bytes. The tr start 2608 comes from batch_operator (2573 + 34 + 1), and the
   * default start 2440 from 2405 + 34 + 1.
   */
  val batch_point_added: StringResource by lazy {
      StringResource("string:batch_point_added", "batch_point_added", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 2608, 41),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2440, 41),
      ))
  }

  /**
   * This range follows batch_points_later: 2650 + 122 = 2772 leads to 2773 in the tr file, and
   * 2482 + 114 = 2596 leads to 2597 in the default file.
   */
  val batch_points: StringResource by lazy {
      StringResource("string:batch_points", "batch_points", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 2773, 48),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2597, 44),
      ))
  }

  val batch_points_later: StringResource by lazy {
      StringResource("string:batch_points_later", "batch_points_later", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 2650, 122),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2482, 114),
      ))
  }

  val batch_product_optional: StringResource by lazy {
      StringResource("string:batch_product_optional", "batch_product_optional", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 2822, 78),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2642, 70),
      ))
  }

  /**
   * The default text is longer here, 47 bytes against 43. The next tr range starts at 2901 + 43 +
   * 1 = 2945, and the next default range at 2713 + 47 + 1 = 2761.
   */
  val batch_product_value: StringResource by lazy {
      StringResource("string:batch_product_value", "batch_product_value", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 2901, 43),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2713, 47),
      ))
  }

  /**
   * The three batch_reopen_conflict_* entries come first in the files. This tr range starts at
   * 3290, one past 3226 + 63 = 3289. The default range starts at 3082, one past 3022 + 59 = 3081.
   */
  val batch_reopen: StringResource by lazy {
      StringResource("string:batch_reopen", "batch_reopen", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 3290, 48),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3082, 36),
      ))
  }

  val batch_reopen_conflict_confirm: StringResource by lazy {
      StringResource("string:batch_reopen_conflict_confirm", "batch_reopen_conflict_confirm", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 2945, 69),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2761, 61),
      ))
  }

  /**
   * The tr range covers 3015 through 3224 and the default range 2823 through 3020. The following
   * title entry starts one byte later in each file.
   */
  val batch_reopen_conflict_text: StringResource by lazy {
      StringResource("string:batch_reopen_conflict_text", "batch_reopen_conflict_text", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 3015, 210),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2823, 198),
      ))
  }

  val batch_reopen_conflict_title: StringResource by lazy {
      StringResource("string:batch_reopen_conflict_title", "batch_reopen_conflict_title", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 3226, 63),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3022, 59),
      ))
  }

  /**
   * In the tr file 3290 + 48 = 3338 leads to 3339, and in the default file 3082 + 36 = 3118 leads
   * to 3119. The size difference between the two batch_reopen items is 12 bytes.
   */
  val batch_scans: StringResource by lazy {
      StringResource("string:batch_scans", "batch_scans", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 3339, 31),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3119, 27),
      ))
  }

  val created_at: StringResource by lazy {
      StringResource("string:created_at", "created_at", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 3371, 38),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3147, 34),
      ))
  }

  /**
   * Both items are 78 bytes. The tr start 3410 is one past created_at's end (3371 + 38 = 3409).
   */
  val error_batch_closed: StringResource by lazy {
      StringResource("string:error_batch_closed", "error_batch_closed", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 3410, 78),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3182, 78),
      ))
  }

  val error_board_in_other_batch: StringResource by lazy {
      StringResource("string:error_board_in_other_batch", "error_board_in_other_batch", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 3489, 162),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3261, 142),
      ))
  }

  /**
   * The default item is 16 bytes longer than the tr item, 89 against 73. The next entry starts at
   * 3652 + 73 + 1 = 3726 in the tr file and 3404 + 89 + 1 = 3494 in the default file.
   */
  val error_board_in_this_batch: StringResource by lazy {
      StringResource("string:error_board_in_this_batch", "error_board_in_this_batch", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 3652, 73),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3404, 89),
      ))
  }

  /**
   * Here too the default item is longer, 165 against 141. The tr lead over the default therefore
   * shrinks from 248 at the start of this entry to 224 at the start of the next one (3868 − 3660 =
   * 208 after error_cavity_count, then 3967 − 3743 = 224).
   */
  val error_board_no_record: StringResource by lazy {
      StringResource("string:error_board_no_record", "error_board_no_record", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 3726, 141),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3494, 165),
      ))
  }

  val error_cavity_count: StringResource by lazy {
      StringResource("string:error_cavity_count", "error_cavity_count", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 3868, 98),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3660, 82),
      ))
  }

  val error_generic: StringResource by lazy {
      StringResource("string:error_generic", "error_generic", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 3967, 53),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3743, 49),
      ))
  }

  val error_mold_archived: StringResource by lazy {
      StringResource("string:error_mold_archived", "error_mold_archived", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 4021, 115),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3793, 99),
      ))
  }

  /**
   * These sizes, 191 and 179, are the third largest in the object. Changing either text's length
   * shifts every later offset in its own file.
   */
  val error_mold_code_invalid: StringResource by lazy {
      StringResource("string:error_mold_code_invalid", "error_mold_code_invalid", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 4137, 191),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3893, 179),
      ))
  }

  val error_mold_code_required: StringResource by lazy {
      StringResource("string:error_mold_code_required", "error_mold_code_required", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 4329, 52),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4073, 52),
      ))
  }

  val error_mold_code_taken: StringResource by lazy {
      StringResource("string:error_mold_code_taken", "error_mold_code_taken", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 4382, 89),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4126, 85),
      ))
  }

  /**
   * The default item is 106 bytes against 102 in the tr file, and both ranges start right after
   * error_mold_code_taken.
   */
  val error_mold_has_batches: StringResource by lazy {
      StringResource("string:error_mold_has_batches", "error_mold_has_batches", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 4472, 102),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4212, 106),
      ))
  }

  val error_mold_name_required: StringResource by lazy {
      StringResource("string:error_mold_name_required", "error_mold_name_required", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 4575, 52),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4319, 52),
      ))
  }

  val error_nfc_cancelled: StringResource by lazy {
      StringResource("string:error_nfc_cancelled", "error_nfc_cancelled", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 4628, 55),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4372, 59),
      ))
  }

  val error_nfc_communication: StringResource by lazy {
      StringResource("string:error_nfc_communication", "error_nfc_communication", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 4684, 83),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4432, 91),
      ))
  }

  /**
   * The default item is 117 bytes and the tr item 105. This entry is one of several error_nfc_*
   * entries whose default text is the longer of the two.
   */
  val error_nfc_connect: StringResource by lazy {
      StringResource("string:error_nfc_connect", "error_nfc_connect", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 4768, 105),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4524, 117),
      ))
  }

  val error_nfc_disabled: StringResource by lazy {
      StringResource("string:error_nfc_disabled", "error_nfc_disabled", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 4874, 86),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4642, 102),
      ))
  }

  val error_nfc_not_board: StringResource by lazy {
      StringResource("string:error_nfc_not_board", "error_nfc_not_board", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 4961, 83),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4745, 79),
      ))
  }

  /**
   * The default item is 28 bytes longer, 102 against 74. The tr range ends at 5118, so
   * error_nfc_timeout starts at 5120.
   */
  val error_nfc_tag_lost: StringResource by lazy {
      StringResource("string:error_nfc_tag_lost", "error_nfc_tag_lost", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 5045, 74),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4825, 102),
      ))
  }

  val error_nfc_timeout: StringResource by lazy {
      StringResource("string:error_nfc_timeout", "error_nfc_timeout", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 5120, 113),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4928, 101),
      ))
  }

  val error_nfc_unsupported: StringResource by lazy {
      StringResource("string:error_nfc_unsupported", "error_nfc_unsupported", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 5234, 85),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5030, 73),
      ))
  }

  /**
   * Both items are 119 bytes. The 216-byte gap between their starts (5320 − 5104) carries over
   * unchanged to error_not_found (5440 − 5224).
   */
  val error_no_open_batch: StringResource by lazy {
      StringResource("string:error_no_open_batch", "error_no_open_batch", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 5320, 119),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5104, 119),
      ))
  }

  val error_not_found: StringResource by lazy {
      StringResource("string:error_not_found", "error_not_found", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 5440, 67),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5224, 71),
      ))
  }

  val error_operator_required: StringResource by lazy {
      StringResource("string:error_operator_required", "error_operator_required", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 5508, 63),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5296, 63),
      ))
  }

  val error_point_label_required: StringResource by lazy {
      StringResource("string:error_point_label_required", "error_point_label_required", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 5572, 54),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5360, 54),
      ))
  }

  val error_point_label_taken: StringResource by lazy {
      StringResource("string:error_point_label_taken", "error_point_label_taken", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 5627, 91),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5415, 99),
      ))
  }

  val error_point_removed: StringResource by lazy {
      StringResource("string:error_point_removed", "error_point_removed", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 5719, 79),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5515, 79),
      ))
  }

  /**
   * In the tr file this range ends at 5906, and explore_filters_count follows at 5907. In the
   * default file it ends at 5698, and 5699 follows.
   */
  val error_reference_invalid: StringResource by lazy {
      StringResource("string:error_reference_invalid", "error_reference_invalid", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 5799, 107),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5595, 103),
      ))
  }

  /**
   * This range follows explore_filters_count in both files: 5907 + 53 = 5960 leads to 5961 in the
   * tr file, and 5699 + 49 = 5748 leads to 5749 in the default file.
   */
  val explore_filters: StringResource by lazy {
      StringResource("string:explore_filters", "explore_filters", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 5961, 35),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5749, 35),
      ))
  }

  val explore_filters_count: StringResource by lazy {
      StringResource("string:explore_filters_count", "explore_filters_count", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 5907, 53),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5699, 49),
      ))
  }

  val explore_mode_batches: StringResource by lazy {
      StringResource("string:explore_mode_batches", "explore_mode_batches", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 5997, 40),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5785, 40),
      ))
  }

  val explore_mode_scans: StringResource by lazy {
      StringResource("string:explore_mode_scans", "explore_mode_scans", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 6038, 38),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5826, 34),
      ))
  }

  val explore_newest: StringResource by lazy {
      StringResource("string:explore_newest", "explore_newest", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 6077, 42),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5861, 38),
      ))
  }

  /**
   * These ranges begin at 19173 in the tr file and 18301 in the default file. That is far past
   * every other range in this object, whose last tr range, filter_closed, ends before 7349. The
   * entry is declared among the explore_* keys, but its bytes are not adjacent to theirs.
   * explore_no_results continues the sequence right after explore_newest.
   */
  val explore_empty_hint: StringResource by lazy {
      StringResource("string:explore_empty_hint", "explore_empty_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 19173, 90),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 18301, 70),
      ))
  }

  /**
   * In the tr file explore_newest ends at 6077 + 42 = 6119, so this range starts at 6120. In the
   * default file 5861 + 38 = 5899 leads to 5900.
   */
  val explore_no_results: StringResource by lazy {
      StringResource("string:explore_no_results", "explore_no_results", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 6120, 78),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5900, 74),
      ))
  }

  /**
   * This range follows explore_no_results: 6120 + 78 = 6198 leads to 6199 in the tr file, and 5900
   * + 74 = 5974 leads to 5975 in the default file.
   */
  val explore_oldest: StringResource by lazy {
      StringResource("string:explore_oldest", "explore_oldest", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 6199, 42),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5975, 38),
      ))
  }

  val explore_remove_filter: StringResource by lazy {
      StringResource("string:explore_remove_filter", "explore_remove_filter", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 6242, 53),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6014, 49),
      ))
  }

  val explore_reset: StringResource by lazy {
      StringResource("string:explore_reset", "explore_reset", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 6296, 33),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6064, 29),
      ))
  }

  val explore_search_hint: StringResource by lazy {
      StringResource("string:explore_search_hint", "explore_search_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 6330, 71),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6094, 67),
      ))
  }

  val explore_show_results: StringResource by lazy {
      StringResource("string:explore_show_results", "explore_show_results", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 6402, 56),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6162, 44),
      ))
  }

  val explore_title: StringResource by lazy {
      StringResource("string:explore_title", "explore_title", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 6459, 33),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6207, 33),
      ))
  }

  /**
   * Both items are 78 bytes. The tr start 6493 is one past the end of explore_title (6459 + 33 =
   * 6492).
   */
  val export_format_auto: StringResource by lazy {
      StringResource("string:export_format_auto", "export_format_auto", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 6493, 78),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6241, 78),
      ))
  }

  val export_format_detail: StringResource by lazy {
      StringResource("string:export_format_detail", "export_format_detail", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 6572, 112),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6320, 104),
      ))
  }

  val export_include_deleted: StringResource by lazy {
      StringResource("string:export_include_deleted", "export_include_deleted", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 6685, 62),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6425, 58),
      ))
  }

  /**
   * The default item is longer here, 54 against 46. This shortens the tr lead from 260 (6748 −
   * 6484) to 256 at export_nothing (6795 − 6539).
   */
  val export_include_raw: StringResource by lazy {
      StringResource("string:export_include_raw", "export_include_raw", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 6748, 46),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6484, 54),
      ))
  }

  val export_nothing: StringResource by lazy {
      StringResource("string:export_nothing", "export_nothing", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 6795, 62),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6539, 62),
      ))
  }

  /**
   * This range comes after export_scope_batch_results: 6858 + 70 = 6928 leads to 6929 in the tr
   * file, and 6602 + 70 = 6672 leads to 6673 in the default file.
   */
  val export_scope_batch: StringResource by lazy {
      StringResource("string:export_scope_batch", "export_scope_batch", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 6929, 70),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6673, 58),
      ))
  }

  /**
   * Both items are 70 bytes. In both files this key is placed before export_scope_batch, though it
   * is declared after it.
   */
  val export_scope_batch_results: StringResource by lazy {
      StringResource("string:export_scope_batch_results", "export_scope_batch_results", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 6858, 70),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6602, 70),
      ))
  }

  val export_scope_mold: StringResource by lazy {
      StringResource("string:export_scope_mold", "export_scope_mold", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 7000, 69),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6732, 57),
      ))
  }

  val export_scope_results: StringResource by lazy {
      StringResource("string:export_scope_results", "export_scope_results", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 7070, 68),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6790, 68),
      ))
  }

  val export_share: StringResource by lazy {
      StringResource("string:export_share", "export_share", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 7139, 52),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6859, 44),
      ))
  }

  val export_title: StringResource by lazy {
      StringResource("string:export_title", "export_title", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 7192, 44),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6904, 36),
      ))
  }

  /**
   * In the tr file 7192 + 44 = 7236 leads to 7237, and in the default file 6904 + 36 = 6940 leads
   * to 6941.
   */
  val filter_all: StringResource by lazy {
      StringResource("string:filter_all", "filter_all", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 7237, 26),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6941, 22),
      ))
  }

  val filter_batch_status: StringResource by lazy {
      StringResource("string:filter_batch_status", "filter_batch_status", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 7264, 43),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6964, 43),
      ))
  }

  /**
   * This is the last declared entry. Its tr range ends before 7349 (7308 + 41) and its default
   * range before 7049 (7008 + 41), so the tr file stays 300 bytes ahead at this point.
   */
  val filter_closed: StringResource by lazy {
      StringResource("string:filter_closed", "filter_closed", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 7308, 41),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7008, 41),
      ))
  }
}

/**
 * Because the function carries InternalResourceApi itself rather than opting in, every caller must
 * opt in too. The caller owns the map. Each put replaces any value already stored under the same
 * key, so a repeated call leaves one entry per key holding the same lazily built instance.
 */
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // Reading each property here runs its lazy initializer. When the function returns, every entry
  // of _CommonMainString0 has been built, whether or not it is ever displayed.
  map.put("action_back", _CommonMainString0.action_back)
  map.put("action_cancel", _CommonMainString0.action_cancel)
  map.put("action_edit", _CommonMainString0.action_edit)
  map.put("action_more", _CommonMainString0.action_more)
  map.put("action_new_batch", _CommonMainString0.action_new_batch)
  map.put("action_new_mold", _CommonMainString0.action_new_mold)
  map.put("action_save", _CommonMainString0.action_save)
  map.put("action_search", _CommonMainString0.action_search)
  // Each map key equals the second StringResource argument of the property it stores. A lookup by
  // "app_name" therefore finds the instance that Res.string.app_name returns.
  map.put("app_name", _CommonMainString0.app_name)
  map.put("backup_create", _CommonMainString0.backup_create)
  map.put("backup_create_help", _CommonMainString0.backup_create_help)
  map.put("backup_invalid", _CommonMainString0.backup_invalid)
  map.put("backup_restore", _CommonMainString0.backup_restore)
  map.put("backup_restore_confirm", _CommonMainString0.backup_restore_confirm)
  map.put("backup_restore_help", _CommonMainString0.backup_restore_help)
  map.put("backup_restore_text", _CommonMainString0.backup_restore_text)
  map.put("backup_restore_title", _CommonMainString0.backup_restore_title)
  map.put("backup_restored", _CommonMainString0.backup_restored)
  map.put("batch_add_point", _CommonMainString0.batch_add_point)
  map.put("batch_close", _CommonMainString0.batch_close)
  map.put("batch_close_text", _CommonMainString0.batch_close_text)
  map.put("batch_close_title", _CommonMainString0.batch_close_title)
  map.put("batch_closed_at", _CommonMainString0.batch_closed_at)
  map.put("batch_create", _CommonMainString0.batch_create)
  map.put("batch_created_by", _CommonMainString0.batch_created_by)
  map.put("batch_edit_title", _CommonMainString0.batch_edit_title)
  map.put("batch_id", _CommonMainString0.batch_id)
  map.put("batch_id_help", _CommonMainString0.batch_id_help)
  map.put("batch_last_scan", _CommonMainString0.batch_last_scan)
  map.put("batch_mold", _CommonMainString0.batch_mold)
  map.put("batch_new_title", _CommonMainString0.batch_new_title)
  map.put("batch_no_points", _CommonMainString0.batch_no_points)
  map.put("batch_no_points_closed", _CommonMainString0.batch_no_points_closed)
  map.put("batch_no_scans", _CommonMainString0.batch_no_scans)
  map.put("batch_notes_optional", _CommonMainString0.batch_notes_optional)
  map.put("batch_operator", _CommonMainString0.batch_operator)
  map.put("batch_point_added", _CommonMainString0.batch_point_added)
  map.put("batch_points", _CommonMainString0.batch_points)
  map.put("batch_points_later", _CommonMainString0.batch_points_later)
  map.put("batch_product_optional", _CommonMainString0.batch_product_optional)
  map.put("batch_product_value", _CommonMainString0.batch_product_value)
  map.put("batch_reopen", _CommonMainString0.batch_reopen)
  map.put("batch_reopen_conflict_confirm", _CommonMainString0.batch_reopen_conflict_confirm)
  map.put("batch_reopen_conflict_text", _CommonMainString0.batch_reopen_conflict_text)
  map.put("batch_reopen_conflict_title", _CommonMainString0.batch_reopen_conflict_title)
  map.put("batch_scans", _CommonMainString0.batch_scans)
  map.put("created_at", _CommonMainString0.created_at)
  map.put("error_batch_closed", _CommonMainString0.error_batch_closed)
  map.put("error_board_in_other_batch", _CommonMainString0.error_board_in_other_batch)
  map.put("error_board_in_this_batch", _CommonMainString0.error_board_in_this_batch)
  map.put("error_board_no_record", _CommonMainString0.error_board_no_record)
  map.put("error_cavity_count", _CommonMainString0.error_cavity_count)
  map.put("error_generic", _CommonMainString0.error_generic)
  map.put("error_mold_archived", _CommonMainString0.error_mold_archived)
  map.put("error_mold_code_invalid", _CommonMainString0.error_mold_code_invalid)
  map.put("error_mold_code_required", _CommonMainString0.error_mold_code_required)
  map.put("error_mold_code_taken", _CommonMainString0.error_mold_code_taken)
  map.put("error_mold_has_batches", _CommonMainString0.error_mold_has_batches)
  map.put("error_mold_name_required", _CommonMainString0.error_mold_name_required)
  map.put("error_nfc_cancelled", _CommonMainString0.error_nfc_cancelled)
  map.put("error_nfc_communication", _CommonMainString0.error_nfc_communication)
  map.put("error_nfc_connect", _CommonMainString0.error_nfc_connect)
  map.put("error_nfc_disabled", _CommonMainString0.error_nfc_disabled)
  map.put("error_nfc_not_board", _CommonMainString0.error_nfc_not_board)
  map.put("error_nfc_tag_lost", _CommonMainString0.error_nfc_tag_lost)
  map.put("error_nfc_timeout", _CommonMainString0.error_nfc_timeout)
  map.put("error_nfc_unsupported", _CommonMainString0.error_nfc_unsupported)
  map.put("error_no_open_batch", _CommonMainString0.error_no_open_batch)
  map.put("error_not_found", _CommonMainString0.error_not_found)
  map.put("error_operator_required", _CommonMainString0.error_operator_required)
  map.put("error_point_label_required", _CommonMainString0.error_point_label_required)
  map.put("error_point_label_taken", _CommonMainString0.error_point_label_taken)
  map.put("error_point_removed", _CommonMainString0.error_point_removed)
  map.put("error_reference_invalid", _CommonMainString0.error_reference_invalid)
  map.put("explore_filters", _CommonMainString0.explore_filters)
  map.put("explore_filters_count", _CommonMainString0.explore_filters_count)
  map.put("explore_mode_batches", _CommonMainString0.explore_mode_batches)
  map.put("explore_mode_scans", _CommonMainString0.explore_mode_scans)
  map.put("explore_newest", _CommonMainString0.explore_newest)
  // explore_empty_hint is put in its declared position, between explore_newest and
  // explore_no_results. Lookups by key do not depend on this order.
  map.put("explore_empty_hint", _CommonMainString0.explore_empty_hint)
  map.put("explore_no_results", _CommonMainString0.explore_no_results)
  map.put("explore_oldest", _CommonMainString0.explore_oldest)
  map.put("explore_remove_filter", _CommonMainString0.explore_remove_filter)
  map.put("explore_reset", _CommonMainString0.explore_reset)
  map.put("explore_search_hint", _CommonMainString0.explore_search_hint)
  map.put("explore_show_results", _CommonMainString0.explore_show_results)
  map.put("explore_title", _CommonMainString0.explore_title)
  map.put("export_format_auto", _CommonMainString0.export_format_auto)
  map.put("export_format_detail", _CommonMainString0.export_format_detail)
  map.put("export_include_deleted", _CommonMainString0.export_include_deleted)
  map.put("export_include_raw", _CommonMainString0.export_include_raw)
  map.put("export_nothing", _CommonMainString0.export_nothing)
  map.put("export_scope_batch", _CommonMainString0.export_scope_batch)
  map.put("export_scope_batch_results", _CommonMainString0.export_scope_batch_results)
  map.put("export_scope_mold", _CommonMainString0.export_scope_mold)
  map.put("export_scope_results", _CommonMainString0.export_scope_results)
  map.put("export_share", _CommonMainString0.export_share)
  map.put("export_title", _CommonMainString0.export_title)
  map.put("filter_all", _CommonMainString0.filter_all)
  map.put("filter_batch_status", _CommonMainString0.filter_batch_status)
  // This is the last of the 101 puts, one for each property declared in the object. A property
  // added to the object but not put here would still be reachable through Res.string, yet missing
  // from any map this function fills.
  map.put("filter_closed", _CommonMainString0.filter_closed)
}

/**
 * Each extension on the Res.string receiver has only a getter, which returns the object's lazy
 * property. The first read, here or in the collecting function, builds the resource, and later
 * reads share that instance.
 */
public val Res.string.action_back: StringResource
  get() = _CommonMainString0.action_back

public val Res.string.action_cancel: StringResource
  get() = _CommonMainString0.action_cancel

public val Res.string.action_edit: StringResource
  get() = _CommonMainString0.action_edit

public val Res.string.action_more: StringResource
  get() = _CommonMainString0.action_more

public val Res.string.action_new_batch: StringResource
  get() = _CommonMainString0.action_new_batch

public val Res.string.action_new_mold: StringResource
  get() = _CommonMainString0.action_new_mold

public val Res.string.action_save: StringResource
  get() = _CommonMainString0.action_save

public val Res.string.action_search: StringResource
  get() = _CommonMainString0.action_search

/**
 * The getter adds no caching or lookup of its own. The language is chosen later, when the library
 * resolves the returned StringResource against its two items.
 */
public val Res.string.app_name: StringResource
  get() = _CommonMainString0.app_name

public val Res.string.backup_create: StringResource
  get() = _CommonMainString0.backup_create

public val Res.string.backup_create_help: StringResource
  get() = _CommonMainString0.backup_create_help

public val Res.string.backup_invalid: StringResource
  get() = _CommonMainString0.backup_invalid

public val Res.string.backup_restore: StringResource
  get() = _CommonMainString0.backup_restore

public val Res.string.backup_restore_confirm: StringResource
  get() = _CommonMainString0.backup_restore_confirm

public val Res.string.backup_restore_help: StringResource
  get() = _CommonMainString0.backup_restore_help

public val Res.string.backup_restore_text: StringResource
  get() = _CommonMainString0.backup_restore_text

public val Res.string.backup_restore_title: StringResource
  get() = _CommonMainString0.backup_restore_title

public val Res.string.backup_restored: StringResource
  get() = _CommonMainString0.backup_restored

public val Res.string.batch_add_point: StringResource
  get() = _CommonMainString0.batch_add_point

public val Res.string.batch_close: StringResource
  get() = _CommonMainString0.batch_close

public val Res.string.batch_close_text: StringResource
  get() = _CommonMainString0.batch_close_text

public val Res.string.batch_close_title: StringResource
  get() = _CommonMainString0.batch_close_title

public val Res.string.batch_closed_at: StringResource
  get() = _CommonMainString0.batch_closed_at

public val Res.string.batch_create: StringResource
  get() = _CommonMainString0.batch_create

public val Res.string.batch_created_by: StringResource
  get() = _CommonMainString0.batch_created_by

public val Res.string.batch_edit_title: StringResource
  get() = _CommonMainString0.batch_edit_title

public val Res.string.batch_id: StringResource
  get() = _CommonMainString0.batch_id

public val Res.string.batch_id_help: StringResource
  get() = _CommonMainString0.batch_id_help

public val Res.string.batch_last_scan: StringResource
  get() = _CommonMainString0.batch_last_scan

public val Res.string.batch_mold: StringResource
  get() = _CommonMainString0.batch_mold

public val Res.string.batch_new_title: StringResource
  get() = _CommonMainString0.batch_new_title

public val Res.string.batch_no_points: StringResource
  get() = _CommonMainString0.batch_no_points

public val Res.string.batch_no_points_closed: StringResource
  get() = _CommonMainString0.batch_no_points_closed

public val Res.string.batch_no_scans: StringResource
  get() = _CommonMainString0.batch_no_scans

public val Res.string.batch_notes_optional: StringResource
  get() = _CommonMainString0.batch_notes_optional

public val Res.string.batch_operator: StringResource
  get() = _CommonMainString0.batch_operator

public val Res.string.batch_point_added: StringResource
  get() = _CommonMainString0.batch_point_added

public val Res.string.batch_points: StringResource
  get() = _CommonMainString0.batch_points

public val Res.string.batch_points_later: StringResource
  get() = _CommonMainString0.batch_points_later

public val Res.string.batch_product_optional: StringResource
  get() = _CommonMainString0.batch_product_optional

public val Res.string.batch_product_value: StringResource
  get() = _CommonMainString0.batch_product_value

public val Res.string.batch_reopen: StringResource
  get() = _CommonMainString0.batch_reopen

public val Res.string.batch_reopen_conflict_confirm: StringResource
  get() = _CommonMainString0.batch_reopen_conflict_confirm

public val Res.string.batch_reopen_conflict_text: StringResource
  get() = _CommonMainString0.batch_reopen_conflict_text

public val Res.string.batch_reopen_conflict_title: StringResource
  get() = _CommonMainString0.batch_reopen_conflict_title

public val Res.string.batch_scans: StringResource
  get() = _CommonMainString0.batch_scans

public val Res.string.created_at: StringResource
  get() = _CommonMainString0.created_at

public val Res.string.error_batch_closed: StringResource
  get() = _CommonMainString0.error_batch_closed

public val Res.string.error_board_in_other_batch: StringResource
  get() = _CommonMainString0.error_board_in_other_batch

public val Res.string.error_board_in_this_batch: StringResource
  get() = _CommonMainString0.error_board_in_this_batch

public val Res.string.error_board_no_record: StringResource
  get() = _CommonMainString0.error_board_no_record

public val Res.string.error_cavity_count: StringResource
  get() = _CommonMainString0.error_cavity_count

public val Res.string.error_generic: StringResource
  get() = _CommonMainString0.error_generic

public val Res.string.error_mold_archived: StringResource
  get() = _CommonMainString0.error_mold_archived

public val Res.string.error_mold_code_invalid: StringResource
  get() = _CommonMainString0.error_mold_code_invalid

public val Res.string.error_mold_code_required: StringResource
  get() = _CommonMainString0.error_mold_code_required

public val Res.string.error_mold_code_taken: StringResource
  get() = _CommonMainString0.error_mold_code_taken

public val Res.string.error_mold_has_batches: StringResource
  get() = _CommonMainString0.error_mold_has_batches

public val Res.string.error_mold_name_required: StringResource
  get() = _CommonMainString0.error_mold_name_required

public val Res.string.error_nfc_cancelled: StringResource
  get() = _CommonMainString0.error_nfc_cancelled

public val Res.string.error_nfc_communication: StringResource
  get() = _CommonMainString0.error_nfc_communication

public val Res.string.error_nfc_connect: StringResource
  get() = _CommonMainString0.error_nfc_connect

public val Res.string.error_nfc_disabled: StringResource
  get() = _CommonMainString0.error_nfc_disabled

public val Res.string.error_nfc_not_board: StringResource
  get() = _CommonMainString0.error_nfc_not_board

public val Res.string.error_nfc_tag_lost: StringResource
  get() = _CommonMainString0.error_nfc_tag_lost

public val Res.string.error_nfc_timeout: StringResource
  get() = _CommonMainString0.error_nfc_timeout

public val Res.string.error_nfc_unsupported: StringResource
  get() = _CommonMainString0.error_nfc_unsupported

public val Res.string.error_no_open_batch: StringResource
  get() = _CommonMainString0.error_no_open_batch

public val Res.string.error_not_found: StringResource
  get() = _CommonMainString0.error_not_found

public val Res.string.error_operator_required: StringResource
  get() = _CommonMainString0.error_operator_required

public val Res.string.error_point_label_required: StringResource
  get() = _CommonMainString0.error_point_label_required

public val Res.string.error_point_label_taken: StringResource
  get() = _CommonMainString0.error_point_label_taken

public val Res.string.error_point_removed: StringResource
  get() = _CommonMainString0.error_point_removed

public val Res.string.error_reference_invalid: StringResource
  get() = _CommonMainString0.error_reference_invalid

public val Res.string.explore_filters: StringResource
  get() = _CommonMainString0.explore_filters

public val Res.string.explore_filters_count: StringResource
  get() = _CommonMainString0.explore_filters_count

public val Res.string.explore_mode_batches: StringResource
  get() = _CommonMainString0.explore_mode_batches

public val Res.string.explore_mode_scans: StringResource
  get() = _CommonMainString0.explore_mode_scans

public val Res.string.explore_newest: StringResource
  get() = _CommonMainString0.explore_newest

/**
 * Reading this property resolves to the entry whose ranges start at 19173 and 18301, not to a
 * range near the other explore_* entries.
 */
public val Res.string.explore_empty_hint: StringResource
  get() = _CommonMainString0.explore_empty_hint

public val Res.string.explore_no_results: StringResource
  get() = _CommonMainString0.explore_no_results

public val Res.string.explore_oldest: StringResource
  get() = _CommonMainString0.explore_oldest

public val Res.string.explore_remove_filter: StringResource
  get() = _CommonMainString0.explore_remove_filter

public val Res.string.explore_reset: StringResource
  get() = _CommonMainString0.explore_reset

public val Res.string.explore_search_hint: StringResource
  get() = _CommonMainString0.explore_search_hint

public val Res.string.explore_show_results: StringResource
  get() = _CommonMainString0.explore_show_results

public val Res.string.explore_title: StringResource
  get() = _CommonMainString0.explore_title

public val Res.string.export_format_auto: StringResource
  get() = _CommonMainString0.export_format_auto

public val Res.string.export_format_detail: StringResource
  get() = _CommonMainString0.export_format_detail

public val Res.string.export_include_deleted: StringResource
  get() = _CommonMainString0.export_include_deleted

public val Res.string.export_include_raw: StringResource
  get() = _CommonMainString0.export_include_raw

public val Res.string.export_nothing: StringResource
  get() = _CommonMainString0.export_nothing

public val Res.string.export_scope_batch: StringResource
  get() = _CommonMainString0.export_scope_batch

public val Res.string.export_scope_batch_results: StringResource
  get() = _CommonMainString0.export_scope_batch_results

public val Res.string.export_scope_mold: StringResource
  get() = _CommonMainString0.export_scope_mold

public val Res.string.export_scope_results: StringResource
  get() = _CommonMainString0.export_scope_results

public val Res.string.export_share: StringResource
  get() = _CommonMainString0.export_share

public val Res.string.export_title: StringResource
  get() = _CommonMainString0.export_title

public val Res.string.filter_all: StringResource
  get() = _CommonMainString0.filter_all

public val Res.string.filter_batch_status: StringResource
  get() = _CommonMainString0.filter_batch_status

/**
 * This is the last of the 101 extension properties, one for each declared entry. Each returns
 * exactly the object property of the same name.
 */
public val Res.string.filter_closed: StringResource
  get() = _CommonMainString0.filter_closed
