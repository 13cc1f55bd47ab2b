/*
 * Declares the plural string resources, each backed by two entries in compiled string tables: one
 * qualified for Turkish and one unqualified fallback. A lookup picks the entry whose qualifiers
 * fit the current locale, then reads the plural forms from a byte range of that table file. The
 * collector at the end registers every property by name for the all-plurals map.
 */
package com.dorrevio.pressuretag.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.ResourceItem

private const val MD: String = "composeResources/com.dorrevio.pressuretag.resources/"

val Res.plurals.batches_found: PluralStringResource by
    lazy { PluralStringResource("plurals:batches_found", "batches_found", setOf(
      ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 10, 65), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10, 65), 
       ))
       }


val Res.plurals.cavities_count: PluralStringResource by
    lazy { PluralStringResource("plurals:cavities_count", "cavities_count", setOf(
      ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 76, 58), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 76, 70), 
       ))
       }


val Res.plurals.points_count: PluralStringResource by
    lazy { PluralStringResource("plurals:points_count", "points_count", setOf(
      ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 135, 64), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 147, 64), 
       ))
       }


val Res.plurals.points_label: PluralStringResource by
    lazy { PluralStringResource("plurals:points_label", "points_label", setOf(
      ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 200, 48), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 212, 48), 
       ))
       }


val Res.plurals.scans_count: PluralStringResource by
    lazy { PluralStringResource("plurals:scans_count", "scans_count", setOf(
      ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 249, 63), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 261, 59), 
       ))
       }


val Res.plurals.scans_label: PluralStringResource by
    lazy { PluralStringResource("plurals:scans_label", "scans_label", setOf(
      ResourceItem(setOf(LanguageQualifier("tr")), "${MD}values-tr/strings.commonMain.cvr", 313, 47), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 321, 47), 
       ))
       }


@InternalResourceApi
internal fun _collectCommonMainPlurals0Resources(map: MutableMap<String, PluralStringResource>) {
  map.put("batches_found", Res.plurals.batches_found)
  map.put("cavities_count", Res.plurals.cavities_count)
  map.put("points_count", Res.plurals.points_count)
  map.put("points_label", Res.plurals.points_label)
  map.put("scans_count", Res.plurals.scans_count)
  map.put("scans_label", Res.plurals.scans_label)
}
