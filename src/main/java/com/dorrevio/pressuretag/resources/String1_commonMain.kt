/*
 * Declares lazily built StringResource handles for a set of UI string keys and records each one by
 * name in a caller-supplied map. Each handle pairs its key with two ResourceItem entries. One is
 * tagged with the language qualifier tr and the other has no qualifiers. Each entry names a byte
 * offset and size inside a strings.commonMain.cvr file under the MD directory. When text is
 * requested, the Compose resources library chooses among those items and falls back to the
 * unqualified one when tr does not apply. _collectCommonMainString1Resources reads every property,
 * which runs each initializer, and stores each handle under its key.
 */
package com.dorrevio.pressuretag.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Directory prefix for every ResourceItem path below. The tr items append values-tr/ and the
 * unqualified items append values/, so changing this one constant moves both lookups for all
 * handles at once. It has to match the packaged location of the .cvr files, or the offsets below
 * are applied to the wrong file.
 */
private const val MD: String = "composeResources/com.dorrevio.pressuretag.resources/"

/**
 * The first read of this property builds the StringResource, and later reads get the same instance
 * back, as Kotlin's lazy guarantees. The id is the key with a string: prefix. The tr item covers
 * 27 bytes from offset 7511, ending at byte 7537. The unqualified item covers 27 bytes from 7203.
 */
internal val Res.string.filter_date: StringResource by lazy {
      StringResource("string:filter_date", "filter_date", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 7511, 27),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7203, 27),
      ))
    }

/**
 * Offsets do not follow declaration order. This tr entry starts at 7350, ahead of filter_date's
 * 7511. The sizes also differ, 43 for tr and 35 for the default, so each item keeps its own
 * length.
 */
internal val Res.string.filter_date_all: StringResource by lazy {
      StringResource("string:filter_date_all", "filter_date_all", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 7350, 43),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7050, 35),
      ))
    }

/**
 * The tr range is 7394 plus 41, so its last byte is 7434. The default range starts at 7086 with
 * the same size.
 */
internal val Res.string.filter_date_month: StringResource by lazy {
      StringResource("string:filter_date_month", "filter_date_month", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 7394, 41),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7086, 41),
      ))
    }

/**
 * Both items are 33 bytes, at 7436 for tr and at 7128 for the unqualified file. Each size must
 * cover the whole entry in its own file.
 */
internal val Res.string.filter_date_today: StringResource by lazy {
      StringResource("string:filter_date_today", "filter_date_today", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 7436, 33),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7128, 33),
      ))
    }

/**
 * tr 7470 and default 7162, 40 bytes each. The tr offset is 308 above the default one here, but
 * that gap is not constant, so neither offset can be derived from the other.
 */
internal val Res.string.filter_date_week: StringResource by lazy {
      StringResource("string:filter_date_week", "filter_date_week", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 7470, 40),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7162, 40),
      ))
    }

/**
 * The tr range starts at 7539, which is one past filter_date's tr range end (7511 plus 27 is
 * 7538). Sizes are 39 for tr and 35 for the default.
 */
internal val Res.string.filter_open: StringResource by lazy {
      StringResource("string:filter_open", "filter_open", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 7539, 39),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7231, 35),
      ))
    }

/**
 * The tr offset 7579 sits 312 above the default 7267, not 308. The entry just before it in both
 * files, filter_open, is 4 bytes longer in tr. Tracing it: 7539 + 39 + 1 = 7579 and 7231 + 35 + 1
 * = 7267.
 */
internal val Res.string.filter_point: StringResource by lazy {
      StringResource("string:filter_point", "filter_point", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 7579, 48),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7267, 48),
      ))
    }

/**
 * 28 bytes each. The tr range runs from 7696 to 7723 and the default range from 7368 to 7395.
 */
internal val Res.string.filter_value: StringResource by lazy {
      StringResource("string:filter_value", "filter_value", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 7696, 28),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7368, 28),
      ))
    }

/**
 * The tr entry is 67 bytes and the default 51. Its ranges come before filter_value's: 7628 plus 67
 * leaves 7694 as the last tr byte, and filter_value's tr entry starts at 7696.
 */
internal val Res.string.filter_value_number: StringResource by lazy {
      StringResource("string:filter_value_number", "filter_value_number", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 7628, 67),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7316, 51),
      ))
    }

/**
 * tr reads 109 bytes from 7725 and the default reads 89 from 7397. The 20-byte difference raises
 * the tr-minus-default gap for the next entry from 328 to 348.
 */
internal val Res.string.home_no_molds: StringResource by lazy {
      StringResource("string:home_no_molds", "home_no_molds", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 7725, 109),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7397, 89),
      ))
    }

/**
 * tr is 100 bytes at 7835 and the default 80 at 7487. The gap of 348 equals home_no_molds' 328
 * plus that entry's 20-byte size difference. Lengthening any text therefore shifts every later
 * offset in the same file.
 */
internal val Res.string.home_no_open_batches: StringResource by lazy {
      StringResource("string:home_no_open_batches", "home_no_open_batches", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 7835, 100),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7487, 80),
      ))
    }

/**
 * tr is 57 bytes at 7988 and the default 53 at 7616. In both files it is stored after
 * home_open_batches_title, even though it is declared before it.
 */
internal val Res.string.home_open_batches: StringResource by lazy {
      StringResource("string:home_open_batches", "home_open_batches", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 7988, 57),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7616, 53),
      ))
    }

/**
 * tr covers 51 bytes from 7936, so its last byte is 7986, and home_open_batches starts at 7988.
 * The default is 47 bytes at 7568.
 */
internal val Res.string.home_open_batches_title: StringResource by lazy {
      StringResource("string:home_open_batches_title", "home_open_batches_title", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 7936, 51),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7568, 47),
      ))
    }

/**
 * Here the unqualified entry is the longer one: 67 bytes at 7670, against 63 bytes at 8046 for tr.
 */
internal val Res.string.home_quick_hint: StringResource by lazy {
      StringResource("string:home_quick_hint", "home_quick_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 8046, 63),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7670, 67),
      ))
    }

/**
 * 46 bytes in both files, at 8110 for tr and 7738 for the default. The handle exists only once the
 * property has been read.
 */
internal val Res.string.home_ready_to_scan: StringResource by lazy {
      StringResource("string:home_ready_to_scan", "home_ready_to_scan", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 8110, 46),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7738, 46),
      ))
    }

/**
 * 41 bytes each, tr from 8157 and the default from 7785. The key string home_recent_scans must
 * stay identical in the id, the key argument and the map entry.
 */
internal val Res.string.home_recent_scans: StringResource by lazy {
      StringResource("string:home_recent_scans", "home_recent_scans", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 8157, 41),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7785, 41),
      ))
    }

/**
 * tr starts at 8275, which is 8199 + 75 + 1, so home_scan_many_hint is stored before it. Both
 * sizes are 46.
 */
internal val Res.string.home_scan_many: StringResource by lazy {
      StringResource("string:home_scan_many", "home_scan_many", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 8275, 46),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7907, 46),
      ))
    }

/**
 * tr is 75 bytes at 8199 and the default 79 bytes at 7827, so the unqualified entry is longer.
 */
internal val Res.string.home_scan_many_hint: StringResource by lazy {
      StringResource("string:home_scan_many_hint", "home_scan_many_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 8199, 75),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7827, 79),
      ))
    }

/**
 * tr is 42 bytes at 8322 and the default 46 at 7954. The two sizes are read independently, one per
 * item.
 */
internal val Res.string.inspector_blocks_count: StringResource by lazy {
      StringResource("string:inspector_blocks_count", "inspector_blocks_count", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 8322, 42),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7954, 46),
      ))
    }

/**
 * tr covers 74 bytes from 8365, so its last byte is 8438. The default covers 70 bytes from 8001.
 */
internal val Res.string.inspector_board_record: StringResource by lazy {
      StringResource("string:inspector_board_record", "inspector_board_record", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 8365, 74),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8001, 70),
      ))
    }

/**
 * 43 bytes in both files, tr at 8440 and default at 8072. The name in the id, the key argument and
 * the map put must match exactly.
 */
internal val Res.string.inspector_bytes_7_8: StringResource by lazy {
      StringResource("string:inspector_bytes_7_8", "inspector_bytes_7_8", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 8440, 43),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8072, 43),
      ))
    }

/**
 * tr is 59 bytes at 8484 and the default 55 at 8116. Both items live under MD, in different
 * subfolders.
 */
internal val Res.string.inspector_bytes_changed: StringResource by lazy {
      StringResource("string:inspector_bytes_changed", "inspector_bytes_changed", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 8484, 59),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8116, 55),
      ))
    }

/**
 * tr is 46 bytes at 8544 and the default 42 at 8172. Each item is selected by its qualifier set
 * and not by its position in setOf.
 */
internal val Res.string.inspector_crc_mismatch: StringResource by lazy {
      StringResource("string:inspector_crc_mismatch", "inspector_crc_mismatch", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 8544, 46),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8172, 42),
      ))
    }

/**
 * tr is 32 bytes at 8591 and the default 28 at 8215. The handle is built on first read only.
 */
internal val Res.string.inspector_crc_ok: StringResource by lazy {
      StringResource("string:inspector_crc_ok", "inspector_crc_ok", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 8591, 32),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8215, 28),
      ))
    }

/**
 * The default entry, 35 bytes at 8244, is longer than the tr one, 31 bytes at 8624.
 */
internal val Res.string.inspector_empty: StringResource by lazy {
      StringResource("string:inspector_empty", "inspector_empty", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 8624, 31),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8244, 35),
      ))
    }

/**
 * tr is 86 bytes at 8656 and the default 74 at 8280. It directly precedes inspector_error_interval
 * in the tr file.
 */
internal val Res.string.inspector_error_blocks: StringResource by lazy {
      StringResource("string:inspector_error_blocks", "inspector_error_blocks", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 8656, 86),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8280, 74),
      ))
    }

/**
 * The tr offset 8743 is 8656 + 86 + 1, right after inspector_error_blocks. tr is 68 bytes and the
 * default 72 bytes at 8355.
 */
internal val Res.string.inspector_error_interval: StringResource by lazy {
      StringResource("string:inspector_error_interval", "inspector_error_interval", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 8743, 68),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8355, 72),
      ))
    }

/**
 * 46 bytes in each file, tr at 8812 and default at 8428.
 */
internal val Res.string.inspector_error_prefix: StringResource by lazy {
      StringResource("string:inspector_error_prefix", "inspector_error_prefix", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 8812, 46),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8428, 46),
      ))
    }

/**
 * Equal sizes of 123 bytes, tr from 8859 and default from 8475. Their last bytes are 8981 and
 * 8597.
 */
internal val Res.string.inspector_error_raw: StringResource by lazy {
      StringResource("string:inspector_error_raw", "inspector_error_raw", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 8859, 123),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8475, 123),
      ))
    }

/**
 * tr is 119 bytes at 8983 and the default 111 at 8599.
 */
internal val Res.string.inspector_error_seconds: StringResource by lazy {
      StringResource("string:inspector_error_seconds", "inspector_error_seconds", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 8983, 119),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8599, 111),
      ))
    }

/**
 * tr is 40 bytes at 9103 and the default 44 at 8711.
 */
internal val Res.string.inspector_first_read: StringResource by lazy {
      StringResource("string:inspector_first_read", "inspector_first_read", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 9103, 40),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8711, 44),
      ))
    }

/**
 * The default entry at 8756 is 146 bytes and the tr one at 9144 is 130, so the unqualified text is
 * the larger here.
 */
internal val Res.string.inspector_hint_mailbox: StringResource by lazy {
      StringResource("string:inspector_hint_mailbox", "inspector_hint_mailbox", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 9144, 130),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8756, 146),
      ))
    }

/**
 * tr is 129 bytes at 9275 and the default 121 at 8903.
 */
internal val Res.string.inspector_hint_memory: StringResource by lazy {
      StringResource("string:inspector_hint_memory", "inspector_hint_memory", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 9275, 129),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8903, 121),
      ))
    }

/**
 * tr is 206 bytes at 9405 and the default 190 at 9025.
 */
internal val Res.string.inspector_hint_raw: StringResource by lazy {
      StringResource("string:inspector_hint_raw", "inspector_hint_raw", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 9405, 206),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9025, 190),
      ))
    }

/**
 * These are the largest ranges among the handles declared here: 244 bytes for tr at 9612 and 220
 * for the default at 9216.
 */
internal val Res.string.inspector_hint_watch: StringResource by lazy {
      StringResource("string:inspector_hint_watch", "inspector_hint_watch", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 9612, 244),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9216, 220),
      ))
    }

/**
 * tr is 45 bytes at 9857 and the default 41 at 9437.
 */
internal val Res.string.inspector_log: StringResource by lazy {
      StringResource("string:inspector_log", "inspector_log", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 9857, 45),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9437, 41),
      ))
    }

/**
 * tr is 41 bytes at 9903 and the default 37 at 9479.
 */
internal val Res.string.inspector_mailbox: StringResource by lazy {
      StringResource("string:inspector_mailbox", "inspector_mailbox", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 9903, 41),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9479, 37),
      ))
    }

/**
 * 32 bytes each, at 9999 and 9571. It is stored after inspector_memory_size, since 9945 + 53 + 1 =
 * 9999.
 */
internal val Res.string.inspector_memory: StringResource by lazy {
      StringResource("string:inspector_memory", "inspector_memory", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 9999, 32),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9571, 32),
      ))
    }

/**
 * 53 bytes in both files, tr at 9945 and default at 9517. Together with inspector_memory it forms
 * a pair whose offsets must be shifted together if this size changes.
 */
internal val Res.string.inspector_memory_size: StringResource by lazy {
      StringResource("string:inspector_memory_size", "inspector_memory_size", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 9945, 53),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9517, 53),
      ))
    }

/**
 * tr is 33 bytes at 10032 and the default 37 at 9604.
 */
internal val Res.string.inspector_message: StringResource by lazy {
      StringResource("string:inspector_message", "inspector_message", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 10032, 33),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9604, 37),
      ))
    }

/**
 * tr is 46 bytes at 10066 and the default 42 at 9642.
 */
internal val Res.string.inspector_mode_mailbox: StringResource by lazy {
      StringResource("string:inspector_mode_mailbox", "inspector_mode_mailbox", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 10066, 46),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9642, 42),
      ))
    }

/**
 * 37 bytes each, tr at 10113 and default at 9685.
 */
internal val Res.string.inspector_mode_memory: StringResource by lazy {
      StringResource("string:inspector_mode_memory", "inspector_mode_memory", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 10113, 37),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9685, 37),
      ))
    }

/**
 * 30 bytes each, tr at 10151 and default at 9723.
 */
internal val Res.string.inspector_mode_raw: StringResource by lazy {
      StringResource("string:inspector_mode_raw", "inspector_mode_raw", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 10151, 30),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9723, 30),
      ))
    }

/**
 * 36 bytes each, tr at 10182 and default at 9754.
 */
internal val Res.string.inspector_mode_watch: StringResource by lazy {
      StringResource("string:inspector_mode_watch", "inspector_mode_watch", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 10182, 36),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9754, 36),
      ))
    }

/**
 * 52 bytes each, tr at 10219 and default at 9791.
 */
internal val Res.string.inspector_ndef_empty: StringResource by lazy {
      StringResource("string:inspector_ndef_empty", "inspector_ndef_empty", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 10219, 52),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9791, 52),
      ))
    }

/**
 * tr is 26 bytes at 10272 and the default 30 at 9844.
 */
internal val Res.string.inspector_none: StringResource by lazy {
      StringResource("string:inspector_none", "inspector_none", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 10272, 26),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9844, 30),
      ))
    }

/**
 * 38 bytes each, tr at 10299 and default at 9875.
 */
internal val Res.string.inspector_not_read: StringResource by lazy {
      StringResource("string:inspector_not_read", "inspector_not_read", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 10299, 38),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9875, 38),
      ))
    }

/**
 * 25 bytes each, at 10384 and 9964. It follows inspector_raw_request in both files: 10338 + 45 + 1
 * = 10384 and 9914 + 49 + 1 = 9964.
 */
internal val Res.string.inspector_raw: StringResource by lazy {
      StringResource("string:inspector_raw", "inspector_raw", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 10384, 25),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9964, 25),
      ))
    }

/**
 * tr is 45 bytes at 10338 and the default 49 at 9914.
 */
internal val Res.string.inspector_raw_request: StringResource by lazy {
      StringResource("string:inspector_raw_request", "inspector_raw_request", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 10338, 45),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9914, 49),
      ))
    }

/**
 * tr is 42 bytes at 10410 and the default 38 at 9990.
 */
internal val Res.string.inspector_read_tag: StringResource by lazy {
      StringResource("string:inspector_read_tag", "inspector_read_tag", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 10410, 42),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9990, 38),
      ))
    }

/**
 * tr is 53 bytes at 10453 and the default 45 at 10029.
 */
internal val Res.string.inspector_scan_failed: StringResource by lazy {
      StringResource("string:inspector_scan_failed", "inspector_scan_failed", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 10453, 53),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10029, 45),
      ))
    }

/**
 * tr is 35 bytes at 10507 and the default 31 at 10075.
 */
internal val Res.string.inspector_share: StringResource by lazy {
      StringResource("string:inspector_share", "inspector_share", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 10507, 35),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10075, 31),
      ))
    }

/**
 * tr is 29 bytes at 10543 and the default 25 at 10107.
 */
internal val Res.string.inspector_tag: StringResource by lazy {
      StringResource("string:inspector_tag", "inspector_tag", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 10543, 29),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10107, 25),
      ))
    }

/**
 * tr is 40 bytes at 10573 and the default 44 at 10133.
 */
internal val Res.string.inspector_technology: StringResource by lazy {
      StringResource("string:inspector_technology", "inspector_technology", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 10573, 40),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10133, 44),
      ))
    }

/**
 * tr is 41 bytes at 10614 and the default 37 at 10178.
 */
internal val Res.string.inspector_unknown: StringResource by lazy {
      StringResource("string:inspector_unknown", "inspector_unknown", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 10614, 41),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10178, 37),
      ))
    }

/**
 * 37 bytes each, tr at 10656 and default at 10216.
 */
internal val Res.string.inspector_version: StringResource by lazy {
      StringResource("string:inspector_version", "inspector_version", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 10656, 37),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10216, 37),
      ))
    }

/**
 * 38 bytes each, tr at 10694 and default at 10254.
 */
internal val Res.string.inspector_watch_blocks: StringResource by lazy {
      StringResource("string:inspector_watch_blocks", "inspector_watch_blocks", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 10694, 38),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10254, 38),
      ))
    }

/**
 * Stored after inspector_watch_eh_help in both files: 10733 + 155 + 1 = 10889 and 10293 + 131 + 1
 * = 10425. tr is 62 bytes and the default 70.
 */
internal val Res.string.inspector_watch_eh: StringResource by lazy {
      StringResource("string:inspector_watch_eh", "inspector_watch_eh", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 10889, 62),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10425, 70),
      ))
    }

/**
 * tr is 155 bytes at 10733 and the default 131 at 10293.
 */
internal val Res.string.inspector_watch_eh_help: StringResource by lazy {
      StringResource("string:inspector_watch_eh_help", "inspector_watch_eh_help", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 10733, 155),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10293, 131),
      ))
    }

/**
 * tr is 40 bytes at 10952 and the default 44 at 10496.
 */
internal val Res.string.inspector_watch_interval: StringResource by lazy {
      StringResource("string:inspector_watch_interval", "inspector_watch_interval", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 10952, 40),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10496, 44),
      ))
    }

/**
 * tr is 39 bytes at 10993 and the default 43 at 10541.
 */
internal val Res.string.inspector_watch_seconds: StringResource by lazy {
      StringResource("string:inspector_watch_seconds", "inspector_watch_seconds", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 10993, 39),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10541, 43),
      ))
    }

/**
 * tr is 81 bytes at 11033 and the default 77 at 10585.
 */
internal val Res.string.inspector_watch_snapshots: StringResource by lazy {
      StringResource("string:inspector_watch_snapshots", "inspector_watch_snapshots", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 11033, 81),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10585, 77),
      ))
    }

/**
 * The smallest tr range here is 22 bytes at 11115. The default is 26 bytes at 10663.
 */
internal val Res.string.label_code: StringResource by lazy {
      StringResource("string:label_code", "label_code", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 11115, 22),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10663, 26),
      ))
    }

/**
 * 40 bytes each, tr at 11138 and default at 10690.
 */
internal val Res.string.last_scan_at: StringResource by lazy {
      StringResource("string:last_scan_at", "last_scan_at", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 11138, 40),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10690, 40),
      ))
    }

/**
 * Its ranges lie far beyond those of the neighbouring declarations: 115 bytes at 18398 for tr and
 * 95 at 17558 for the default. Declaration order is no guide to byte position.
 */
internal val Res.string.list_empty_hint: StringResource by lazy {
      StringResource("string:list_empty_hint", "list_empty_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 18398, 115),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 17558, 95),
      ))
    }

/**
 * tr is 29 bytes at 11179 and the default 33 at 10731.
 */
internal val Res.string.mode_absolute: StringResource by lazy {
      StringResource("string:mode_absolute", "mode_absolute", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 11179, 29),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10731, 33),
      ))
    }

/**
 * tr is 30 bytes at 11209 and the default 26 at 10765.
 */
internal val Res.string.mode_gauge: StringResource by lazy {
      StringResource("string:mode_gauge", "mode_gauge", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 11209, 30),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10765, 26),
      ))
    }

/**
 * 31 bytes each, tr at 11240 and default at 10792.
 */
internal val Res.string.mode_vacuum: StringResource by lazy {
      StringResource("string:mode_vacuum", "mode_vacuum", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 11240, 31),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10792, 31),
      ))
    }

/**
 * 32 bytes each. It is stored after mold_archived_banner: 11272 + 140 + 1 = 11413 and 10824 + 144
 * + 1 = 10969.
 */
internal val Res.string.mold_archive: StringResource by lazy {
      StringResource("string:mold_archive", "mold_archive", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 11413, 32),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10969, 32),
      ))
    }

/**
 * tr is 140 bytes at 11272 and the default 144 at 10824.
 */
internal val Res.string.mold_archived_banner: StringResource by lazy {
      StringResource("string:mold_archived_banner", "mold_archived_banner", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 11272, 140),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10824, 144),
      ))
    }

/**
 * tr is 41 bytes at 11446 and the default 33 at 11002.
 */
internal val Res.string.mold_cavities: StringResource by lazy {
      StringResource("string:mold_cavities", "mold_cavities", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 11446, 41),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11002, 33),
      ))
    }

/**
 * 25 bytes each. It follows mold_code_help in both files: 11488 + 186 + 1 = 11675 and 11036 + 166
 * + 1 = 11203.
 */
internal val Res.string.mold_code: StringResource by lazy {
      StringResource("string:mold_code", "mold_code", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 11675, 25),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11203, 25),
      ))
    }

/**
 * tr is 186 bytes at 11488 and the default 166 at 11036.
 */
internal val Res.string.mold_code_help: StringResource by lazy {
      StringResource("string:mold_code_help", "mold_code_help", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 11488, 186),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11036, 166),
      ))
    }

/**
 * 46 bytes each, tr at 11701 and default at 11229.
 */
internal val Res.string.mold_custom_fields: StringResource by lazy {
      StringResource("string:mold_custom_fields", "mold_custom_fields", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 11701, 46),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11229, 46),
      ))
    }

/**
 * tr is 23 bytes at 12004, one past the end of mold_delete_title's range (11950 + 53 = 12003). The
 * default is 27 bytes at 11520.
 */
internal val Res.string.mold_delete: StringResource by lazy {
      StringResource("string:mold_delete", "mold_delete", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 12004, 23),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11520, 27),
      ))
    }

/**
 * 43 bytes each, tr at 11748 and default at 11276.
 */
internal val Res.string.mold_delete_confirm: StringResource by lazy {
      StringResource("string:mold_delete_confirm", "mold_delete_confirm", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 11748, 43),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11276, 43),
      ))
    }

/**
 * 56 bytes each, tr at 11792 and default at 11320.
 */
internal val Res.string.mold_delete_disabled: StringResource by lazy {
      StringResource("string:mold_delete_disabled", "mold_delete_disabled", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 11792, 56),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11320, 56),
      ))
    }

/**
 * 100 bytes each, tr at 11849 and default at 11377.
 */
internal val Res.string.mold_delete_text: StringResource by lazy {
      StringResource("string:mold_delete_text", "mold_delete_text", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 11849, 100),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11377, 100),
      ))
    }

/**
 * tr is 53 bytes at 11950 and the default 41 at 11478.
 */
internal val Res.string.mold_delete_title: StringResource by lazy {
      StringResource("string:mold_delete_title", "mold_delete_title", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 11950, 53),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11478, 41),
      ))
    }

/**
 * 40 bytes each, tr at 12028 and default at 11548.
 */
internal val Res.string.mold_description: StringResource by lazy {
      StringResource("string:mold_description", "mold_description", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 12028, 40),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11548, 40),
      ))
    }

/**
 * tr is 47 bytes at 12069 and the default 35 at 11589.
 */
internal val Res.string.mold_edit_title: StringResource by lazy {
      StringResource("string:mold_edit_title", "mold_edit_title", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 12069, 47),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11589, 35),
      ))
    }

/**
 * 34 bytes each, tr at 12117 and default at 11625.
 */
internal val Res.string.mold_field_add: StringResource by lazy {
      StringResource("string:mold_field_add", "mold_field_add", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 12117, 34),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11625, 34),
      ))
    }

/**
 * 31 bytes each, tr at 12152 and default at 11660.
 */
internal val Res.string.mold_field_name: StringResource by lazy {
      StringResource("string:mold_field_name", "mold_field_name", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 12152, 31),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11660, 31),
      ))
    }

/**
 * tr is 45 bytes at 12184 and the default 41 at 11692.
 */
internal val Res.string.mold_field_remove: StringResource by lazy {
      StringResource("string:mold_field_remove", "mold_field_remove", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 12184, 45),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11692, 41),
      ))
    }

/**
 * 32 bytes each, tr at 12230 and default at 11734.
 */
internal val Res.string.mold_field_value: StringResource by lazy {
      StringResource("string:mold_field_value", "mold_field_value", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 12230, 32),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11734, 32),
      ))
    }

/**
 * 33 bytes each, tr at 12263 and default at 11767.
 */
internal val Res.string.mold_material: StringResource by lazy {
      StringResource("string:mold_material", "mold_material", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 12263, 33),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11767, 33),
      ))
    }

/**
 * 25 bytes each, tr at 12297 and default at 11801.
 */
internal val Res.string.mold_name: StringResource by lazy {
      StringResource("string:mold_name", "mold_name", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 12297, 25),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11801, 25),
      ))
    }

/**
 * tr is 38 bytes at 12323 and the default 34 at 11827.
 */
internal val Res.string.mold_new_title: StringResource by lazy {
      StringResource("string:mold_new_title", "mold_new_title", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 12323, 38),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11827, 34),
      ))
    }

/**
 * tr is 47 bytes at 12362 and the default 51 at 11862.
 */
internal val Res.string.mold_no_batches: StringResource by lazy {
      StringResource("string:mold_no_batches", "mold_no_batches", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 12362, 47),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11862, 51),
      ))
    }

/**
 * tr is 37 bytes at 12410 and the default 29 at 11914.
 */
internal val Res.string.mold_save: StringResource by lazy {
      StringResource("string:mold_save", "mold_save", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 12410, 37),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11914, 29),
      ))
    }

/**
 * tr is 46 bytes at 12448 and the default 34 at 11944.
 */
internal val Res.string.mold_unarchive: StringResource by lazy {
      StringResource("string:mold_unarchive", "mold_unarchive", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 12448, 46),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11944, 34),
      ))
    }

/**
 * 34 bytes each, tr at 12495 and default at 11979.
 */
internal val Res.string.molds_archived: StringResource by lazy {
      StringResource("string:molds_archived", "molds_archived", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 12495, 34),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11979, 34),
      ))
    }

/**
 * tr is 43 bytes at 12530 and the default 39 at 12014.
 */
internal val Res.string.molds_empty: StringResource by lazy {
      StringResource("string:molds_empty", "molds_empty", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 12530, 43),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12014, 39),
      ))
    }

/**
 * tr is 66 bytes at 12574 and the default 58 at 12054.
 */
internal val Res.string.molds_no_match: StringResource by lazy {
      StringResource("string:molds_no_match", "molds_no_match", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 12574, 66),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12054, 58),
      ))
    }

/**
 * tr is 40 bytes at 12641 and the default 36 at 12113.
 */
internal val Res.string.molds_open_count: StringResource by lazy {
      StringResource("string:molds_open_count", "molds_open_count", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 12641, 40),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12113, 36),
      ))
    }

/**
 * tr is 45 bytes at 12682 and the default 53 at 12150.
 */
internal val Res.string.molds_search_hint: StringResource by lazy {
      StringResource("string:molds_search_hint", "molds_search_hint", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 12682, 45),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12150, 53),
      ))
    }

/**
 * tr is 67 bytes at 12728 and the default 55 at 12204.
 */
internal val Res.string.molds_show_archived: StringResource by lazy {
      StringResource("string:molds_show_archived", "molds_show_archived", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 12728, 67),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12204, 55),
      ))
    }

/**
 * tr is 31 bytes at 12796 and the default 27 at 12260.
 */
internal val Res.string.molds_title: StringResource by lazy {
      StringResource("string:molds_title", "molds_title", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 12796, 31),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12260, 27),
      ))
    }

/**
 * 31 bytes each, tr at 12828 and default at 12288.
 */
internal val Res.string.nav_explore: StringResource by lazy {
      StringResource("string:nav_explore", "nav_explore", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 12828, 31),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12288, 31),
      ))
    }

/**
 * tr is 28 bytes at 12860 and the default 24 at 12320, the smallest unqualified range here.
 */
internal val Res.string.nav_home: StringResource by lazy {
      StringResource("string:nav_home", "nav_home", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 12860, 28),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12320, 24),
      ))
    }

/**
 * The last handle declared. tr covers 29 bytes from 12889, ending at 12917, and the default covers
 * 25 bytes from 12345, ending at 12369.
 */
internal val Res.string.nav_molds: StringResource by lazy {
      StringResource("string:nav_molds", "nav_molds", setOf(
        ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 12889, 29),
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12345, 25),
      ))
    }

/**
 * Puts one entry into map for each of the 101 handles above, keyed by the same name each handle
 * was built with. Reading each property runs its lazy initializer, so after a call every handle
 * exists. A key already present in map has its value replaced by put. Callers must opt in to
 * InternalResourceApi to use this function.
 */
@InternalResourceApi
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  // This is the first read in the sequence. From here on, each line forces one more handle into
  // existence before storing it.
  map.put("filter_date", Res.string.filter_date)
  map.put("filter_date_all", Res.string.filter_date_all)
  map.put("filter_date_month", Res.string.filter_date_month)
  map.put("filter_date_today", Res.string.filter_date_today)
  map.put("filter_date_week", Res.string.filter_date_week)
  map.put("filter_open", Res.string.filter_open)
  map.put("filter_point", Res.string.filter_point)
  map.put("filter_value", Res.string.filter_value)
  map.put("filter_value_number", Res.string.filter_value_number)
  map.put("home_no_molds", Res.string.home_no_molds)
  map.put("home_no_open_batches", Res.string.home_no_open_batches)
  map.put("home_open_batches", Res.string.home_open_batches)
  map.put("home_open_batches_title", Res.string.home_open_batches_title)
  map.put("home_quick_hint", Res.string.home_quick_hint)
  map.put("home_ready_to_scan", Res.string.home_ready_to_scan)
  map.put("home_recent_scans", Res.string.home_recent_scans)
  map.put("home_scan_many", Res.string.home_scan_many)
  map.put("home_scan_many_hint", Res.string.home_scan_many_hint)
  map.put("inspector_blocks_count", Res.string.inspector_blocks_count)
  map.put("inspector_board_record", Res.string.inspector_board_record)
  map.put("inspector_bytes_7_8", Res.string.inspector_bytes_7_8)
  map.put("inspector_bytes_changed", Res.string.inspector_bytes_changed)
  map.put("inspector_crc_mismatch", Res.string.inspector_crc_mismatch)
  map.put("inspector_crc_ok", Res.string.inspector_crc_ok)
  map.put("inspector_empty", Res.string.inspector_empty)
  map.put("inspector_error_blocks", Res.string.inspector_error_blocks)
  map.put("inspector_error_interval", Res.string.inspector_error_interval)
  map.put("inspector_error_prefix", Res.string.inspector_error_prefix)
  map.put("inspector_error_raw", Res.string.inspector_error_raw)
  map.put("inspector_error_seconds", Res.string.inspector_error_seconds)
  map.put("inspector_first_read", Res.string.inspector_first_read)
  map.put("inspector_hint_mailbox", Res.string.inspector_hint_mailbox)
  map.put("inspector_hint_memory", Res.string.inspector_hint_memory)
  map.put("inspector_hint_raw", Res.string.inspector_hint_raw)
  map.put("inspector_hint_watch", Res.string.inspector_hint_watch)
  map.put("inspector_log", Res.string.inspector_log)
  map.put("inspector_mailbox", Res.string.inspector_mailbox)
  map.put("inspector_memory", Res.string.inspector_memory)
  map.put("inspector_memory_size", Res.string.inspector_memory_size)
  // The string key must equal the handle's key argument. A mismatch would make a lookup by name
  // find nothing or a different handle.
  map.put("inspector_message", Res.string.inspector_message)
  map.put("inspector_mode_mailbox", Res.string.inspector_mode_mailbox)
  map.put("inspector_mode_memory", Res.string.inspector_mode_memory)
  map.put("inspector_mode_raw", Res.string.inspector_mode_raw)
  map.put("inspector_mode_watch", Res.string.inspector_mode_watch)
  map.put("inspector_ndef_empty", Res.string.inspector_ndef_empty)
  map.put("inspector_none", Res.string.inspector_none)
  map.put("inspector_not_read", Res.string.inspector_not_read)
  map.put("inspector_raw", Res.string.inspector_raw)
  map.put("inspector_raw_request", Res.string.inspector_raw_request)
  map.put("inspector_read_tag", Res.string.inspector_read_tag)
  map.put("inspector_scan_failed", Res.string.inspector_scan_failed)
  map.put("inspector_share", Res.string.inspector_share)
  map.put("inspector_tag", Res.string.inspector_tag)
  map.put("inspector_technology", Res.string.inspector_technology)
  map.put("inspector_unknown", Res.string.inspector_unknown)
  map.put("inspector_version", Res.string.inspector_version)
  map.put("inspector_watch_blocks", Res.string.inspector_watch_blocks)
  map.put("inspector_watch_eh", Res.string.inspector_watch_eh)
  map.put("inspector_watch_eh_help", Res.string.inspector_watch_eh_help)
  map.put("inspector_watch_interval", Res.string.inspector_watch_interval)
  map.put("inspector_watch_seconds", Res.string.inspector_watch_seconds)
  map.put("inspector_watch_snapshots", Res.string.inspector_watch_snapshots)
  map.put("label_code", Res.string.label_code)
  map.put("last_scan_at", Res.string.last_scan_at)
  // list_empty_hint sits here in name order, although its byte ranges lie well past those of the
  // entries around it.
  map.put("list_empty_hint", Res.string.list_empty_hint)
  map.put("mode_absolute", Res.string.mode_absolute)
  map.put("mode_gauge", Res.string.mode_gauge)
  map.put("mode_vacuum", Res.string.mode_vacuum)
  map.put("mold_archive", Res.string.mold_archive)
  map.put("mold_archived_banner", Res.string.mold_archived_banner)
  map.put("mold_cavities", Res.string.mold_cavities)
  map.put("mold_code", Res.string.mold_code)
  map.put("mold_code_help", Res.string.mold_code_help)
  map.put("mold_custom_fields", Res.string.mold_custom_fields)
  map.put("mold_delete", Res.string.mold_delete)
  map.put("mold_delete_confirm", Res.string.mold_delete_confirm)
  map.put("mold_delete_disabled", Res.string.mold_delete_disabled)
  map.put("mold_delete_text", Res.string.mold_delete_text)
  map.put("mold_delete_title", Res.string.mold_delete_title)
  map.put("mold_description", Res.string.mold_description)
  map.put("mold_edit_title", Res.string.mold_edit_title)
  map.put("mold_field_add", Res.string.mold_field_add)
  map.put("mold_field_name", Res.string.mold_field_name)
  map.put("mold_field_remove", Res.string.mold_field_remove)
  map.put("mold_field_value", Res.string.mold_field_value)
  map.put("mold_material", Res.string.mold_material)
  map.put("mold_name", Res.string.mold_name)
  map.put("mold_new_title", Res.string.mold_new_title)
  map.put("mold_no_batches", Res.string.mold_no_batches)
  map.put("mold_save", Res.string.mold_save)
  map.put("mold_unarchive", Res.string.mold_unarchive)
  map.put("molds_archived", Res.string.molds_archived)
  map.put("molds_empty", Res.string.molds_empty)
  map.put("molds_no_match", Res.string.molds_no_match)
  map.put("molds_open_count", Res.string.molds_open_count)
  map.put("molds_search_hint", Res.string.molds_search_hint)
  map.put("molds_show_archived", Res.string.molds_show_archived)
  map.put("molds_title", Res.string.molds_title)
  map.put("nav_explore", Res.string.nav_explore)
  map.put("nav_home", Res.string.nav_home)
  // After this last put, all 101 keys from the declarations above are in map.
  map.put("nav_molds", Res.string.nav_molds)
}
