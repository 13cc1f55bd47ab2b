/*
 * Builds the app's navigation graph, where each typed route object maps to one screen, and each
 * screen's callbacks become navigate or pop calls on a single shared controller. Every screen gets
 * its repositories from `data` and its device services from `platform`. Display settings are
 * collected once and provided to every destination through a composition local. The four tab
 * screens draw the same bottom bar, which reads the current back stack entry to pick the
 * highlighted tab and moves between tabs through `switchTab`. The mold and batch detail
 * destinations each hold a local flag that overlays an export sheet on the screen.
 */
package com.dorrevio.pressuretag.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.dorrevio.pressuretag.Platform
import com.dorrevio.pressuretag.data.PressureTagData
import com.dorrevio.pressuretag.domain.DisplaySettings
import com.dorrevio.pressuretag.export.ExportScope
import com.dorrevio.pressuretag.export.ExportSheet
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.export_scope_batch
import com.dorrevio.pressuretag.resources.export_scope_mold
import com.dorrevio.pressuretag.resources.nav_explore
import com.dorrevio.pressuretag.resources.nav_home
import com.dorrevio.pressuretag.resources.nav_molds
import com.dorrevio.pressuretag.resources.nav_settings
import com.dorrevio.pressuretag.theme.AppTheme
import com.dorrevio.pressuretag.ui.AppIcons
import com.dorrevio.pressuretag.ui.LocalDisplaySettings
import com.dorrevio.pressuretag.home.HomeScreen
import com.dorrevio.pressuretag.inspector.InspectorScreen
import com.dorrevio.pressuretag.molds.MoldDetailScreen
import com.dorrevio.pressuretag.molds.MoldEditScreen
import com.dorrevio.pressuretag.molds.MoldListScreen
import com.dorrevio.pressuretag.batches.BatchDetailScreen
import com.dorrevio.pressuretag.batches.NewBatchScreen
import com.dorrevio.pressuretag.batches.PointDetailScreen
import com.dorrevio.pressuretag.explore.ExploreScreen
import com.dorrevio.pressuretag.scan.ScanDetailScreen
import com.dorrevio.pressuretag.scan.ScanScreen
import com.dorrevio.pressuretag.settings.SettingsScreen
import org.jetbrains.compose.resources.stringResource

/**
 * Navigation host for the whole app. It holds no state of its own beyond the controller, the
 * collected display settings and the per-entry export flags.
 */
@Composable
fun PressureTagNavHost(data: PressureTagData, platform: Platform) {
    // This one controller is captured by every callback below and by the bottom bar, so all of
    // them act on the same back stack.
    val navController = rememberNavController()
    // Built once and passed only to the Home, Molds, Explore and Settings screens. Pushed screens
    // such as details, editors and scanning never receive it, so the bar is drawn only on tab
    // roots.
    val bottomBar: @Composable () -> Unit = { BottomBar(navController) }
    // `remember` keeps one Flow instance, so recomposition does not restart collection.
    // `DisplaySettings()` defaults are shown until the first value arrives, and collection pauses
    // while the lifecycle is below started.
    val display by remember { data.settings.observeDisplaySettings() }
        .collectAsStateWithLifecycle(initialValue = DisplaySettings())
    // Wraps the entire NavHost, so every destination, including the export sheets, reads the same
    // display settings.
    CompositionLocalProvider(LocalDisplaySettings provides display) {
    // `HomeRoute` is both the start destination and the entry that `switchTab` pops back to, so it
    // always stays at the bottom of the stack.
    NavHost(navController = navController, startDestination = HomeRoute) {
        composable<HomeRoute> {
            // New batch and search switch tabs instead of pushing, so Molds and Explore open with
            // their saved stacks and the bar highlights them.
            HomeScreen(
                batches = data.batches,
                molds = data.molds,
                scans = data.scans,
                onOpenBatch = { navController.navigate(BatchDetailRoute(it)) },
                onNewBatch = { navController.switchTab(MoldsRoute) },
                onNewMold = { navController.navigate(MoldEditRoute()) },
                onScan = { navController.navigate(ScanRoute()) },
                onQuickRead = { navController.navigate(QuickReadRoute) },
                onOpenScan = { navController.navigate(ScanDetailRoute(it)) },
                onSearch = { navController.switchTab(ExploreRoute) },
                bottomBar = bottomBar,
            )
        }
        composable<MoldsRoute> {
            MoldListScreen(
                molds = data.molds,
                onOpenMold = { navController.navigate(MoldDetailRoute(it)) },
                onNewMold = { navController.navigate(MoldEditRoute()) },
                bottomBar = bottomBar,
            )
        }
        composable<ExploreRoute> {
            ExploreScreen(
                data = data,
                platform = platform,
                onOpenScan = { navController.navigate(ScanDetailRoute(it)) },
                onOpenBatch = { navController.navigate(BatchDetailRoute(it)) },
                bottomBar = bottomBar,
            )
        }
        composable<SettingsRoute> {
            SettingsScreen(
                settings = data.settings,
                backup = data.backup,
                platform = platform,
                onOpenInspector = { navController.navigate(InspectorRoute) },
                bottomBar = bottomBar,
            )
        }
        composable<InspectorRoute> {
            // Screens pushed on top use `dropUnlessResumed` for back, so a second tap during the
            // exit transition is ignored instead of popping a second entry.
            InspectorScreen(
                platform = platform,
                onBack = dropUnlessResumed { navController.popBackStack() },
            )
        }
        composable<MoldEditRoute> {
            // Called with no argument from the new-mold actions and with an id from the mold
            // detail edit action. The `creating` flag passed to `onSaved` chooses between the two
            // outcomes below.
            MoldEditScreen(
                moldId = it.toRoute<MoldEditRoute>().moldId,
                molds = data.molds,
                onBack = dropUnlessResumed { navController.popBackStack() },
                onSaved = { id, creating ->
                    if (creating) {
                        // The new mold's detail replaces the editor. For example, Molds > MoldEdit
                        // becomes Molds > MoldDetail(id), so back from the detail skips the
                        // finished form.
                        navController.navigate(MoldDetailRoute(id)) {
                            popUpTo<MoldEditRoute> { inclusive = true }
                        }
                    } else {
                        // Editing an existing mold just returns to the entry that opened the
                        // editor, normally that mold's detail. Unlike `onBack`, this callback is
                        // not wrapped in `dropUnlessResumed`.
                        navController.popBackStack()
                    }
                },
            )
        }
        composable<MoldDetailRoute> {
            val route = it.toRoute<MoldDetailRoute>()
            // Remembered inside this destination, so the flag belongs to this back stack entry and
            // starts false each time the entry is created.
            var showMoldExport by remember { mutableStateOf(false) }
            MoldDetailScreen(
                moldId = route.moldId,
                molds = data.molds,
                batches = data.batches,
                onBack = dropUnlessResumed { navController.popBackStack() },
                onEdit = { navController.navigate(MoldEditRoute(route.moldId)) },
                onNewBatch = { navController.navigate(NewBatchRoute(route.moldId)) },
                onOpenBatch = { navController.navigate(BatchDetailRoute(it)) },
                onExport = { showMoldExport = true },
                onDeleted = { navController.popBackStack() },
            )
            // The sheet and its mold lookup exist only while the flag is set. Until the mold
            // loads, the label gets an empty name and the file name falls back to
            // `mold-scans.csv`.
            if (showMoldExport) {
                val mold by remember { data.molds.observeMold(route.moldId) }
                    .collectAsStateWithLifecycle(initialValue = null)
                // One scope, whose `load` forwards the sheet's include-deleted choice to
                // `loadMoldScans` for this route's mold.
                ExportSheet(
                    scopes = listOf(
                        ExportScope(
                            label = stringResource(Res.string.export_scope_mold, mold?.name.orEmpty()),
                            fileName = "${mold?.code ?: "mold"}-scans.csv",
                            load = { loadMoldScans(data, route, includeDeleted = it) },
                        ),
                    ),
                    data = data,
                    platform = platform,
                    onDismiss = { showMoldExport = false },
                )
            }
        }
        composable<NewBatchRoute> {
            NewBatchScreen(
                moldId = it.toRoute<NewBatchRoute>().moldId,
                molds = data.molds,
                batches = data.batches,
                settings = data.settings,
                onBack = dropUnlessResumed { navController.popBackStack() },
                onCreated = { batchId ->
                    // Replace the new-batch screen with the created batch.
                    navController.navigate(BatchDetailRoute(batchId)) {
                        // Same replacement pattern as mold creation: MoldDetail > NewBatch becomes
                        // MoldDetail > BatchDetail(batchId), so back returns to the mold.
                        popUpTo<NewBatchRoute> { inclusive = true }
                    }
                },
            )
        }
        composable<BatchDetailRoute> {
            val route = it.toRoute<BatchDetailRoute>()
            var showBatchExport by remember { mutableStateOf(false) }
            // The scan action passes this batch's id into `ScanRoute`, whereas the Home scan
            // action passes none.
            BatchDetailScreen(
                batchId = route.batchId,
                batches = data.batches,
                points = data.points,
                scanner = platform.nfcScanner,
                scans = data.scans,
                settings = data.settings,
                onBack = dropUnlessResumed { navController.popBackStack() },
                onOpenPoint = { navController.navigate(PointDetailRoute(it)) },
                onScan = { navController.navigate(ScanRoute(route.batchId)) },
                onOpenScan = { navController.navigate(ScanDetailRoute(it)) },
                onExport = { showBatchExport = true },
            )
            // Mirrors the mold export. Before the batch loads, the label uses an empty code and
            // the file falls back to `batch.csv`. Otherwise the file is named after the batch
            // code, for example a code `B12` gives `B12.csv`.
            if (showBatchExport) {
                val batch by remember { data.batches.observeBatch(route.batchId) }
                    .collectAsStateWithLifecycle(initialValue = null)
                ExportSheet(
                    scopes = listOf(
                        ExportScope(
                            label = stringResource(Res.string.export_scope_batch, batch?.code.orEmpty()),
                            fileName = "${batch?.code ?: "batch"}.csv",
                            load = { loadBatchScans(data, route, includeDeleted = it) },
                        ),
                    ),
                    data = data,
                    platform = platform,
                    onDismiss = { showBatchExport = false },
                )
            }
        }
        composable<PointDetailRoute> {
            PointDetailScreen(
                pointId = it.toRoute<PointDetailRoute>().pointId,
                points = data.points,
                scans = data.scans,
                settings = data.settings,
                onBack = dropUnlessResumed { navController.popBackStack() },
                onOpenScan = { navController.navigate(ScanDetailRoute(it)) },
            )
        }
        composable<ScanRoute> {
            // Full scan screen with `quickRead` off. The batch id comes from the route, so it is
            // set when opened from a batch and left at the route's default when opened from Home.
            ScanScreen(
                batchId = it.toRoute<ScanRoute>().batchId,
                scanner = platform.nfcScanner,
                batches = data.batches,
                points = data.points,
                scans = data.scans,
                settings = data.settings,
                onDone = dropUnlessResumed { navController.popBackStack() },
                quickRead = false,
            )
        }
        // Quick read reuses the scan screen with no batch and quickRead set, so tags are only
        // identified.
        composable<QuickReadRoute> {
            ScanScreen(
                batchId = null,
                scanner = platform.nfcScanner,
                batches = data.batches,
                points = data.points,
                scans = data.scans,
                settings = data.settings,
                onDone = dropUnlessResumed { navController.popBackStack() },
                quickRead = true,
            )
        }
        // Reached from Home, Explore, batch detail and point detail, so back returns to whichever
        // of them pushed it.
        composable<ScanDetailRoute> {
            ScanDetailScreen(
                scanId = it.toRoute<ScanDetailRoute>().scanId,
                scans = data.scans,
                onBack = dropUnlessResumed { navController.popBackStack() },
            )
        }
    }
    }
}

/**
 * Order here is the order in the bar. The route instance is the navigation target, and the class
 * is what `hasRoute` compares against the current destination.
 */
private val tabs = listOf(
    Tab(HomeRoute, HomeRoute::class, AppIcons.home, Res.string.nav_home),
    Tab(MoldsRoute, MoldsRoute::class, AppIcons.molds, Res.string.nav_molds),
    Tab(ExploreRoute, ExploreRoute::class, AppIcons.search, Res.string.nav_explore),
    Tab(SettingsRoute, SettingsRoute::class, AppIcons.settings, Res.string.nav_settings),
)

/** Tab switch that keeps each tab's back stack. */
private fun NavHostController.switchTab(route: Any) {
    // Pops to the start destination and saves the stack being left. `launchSingleTop` prevents a
    // duplicate tab root, and `restoreState` brings back the target's saved stack. For example, on
    // Molds > MoldDetail(5), tapping Explore saves that stack; tapping Molds later restores
    // MoldDetail(5).
    navigate(route) {
        popUpTo(graph.findStartDestination().id) { saveState = true }
        launchSingleTop = true
        restoreState = true
    }
}

@Composable
private fun BottomBar(navController: NavHostController) {
    // State read, so the bar recomposes after every navigation.
    val backStack by navController.currentBackStackEntryAsState()
    val currentDestination = backStack?.destination
    Column {
        // Divider drawn above the bar in the theme's line color.
        HorizontalDivider(color = AppTheme.colors.line)
        // Tonal elevation is zero so the bar shows the theme card color as given.
        NavigationBar(
            containerColor = AppTheme.colors.card,
            tonalElevation = 0.dp,
        ) {
            // Selection matches only the tab's own route class, so while a detail screen is on top
            // no tab is highlighted. Tapping the already selected tab does nothing.
            tabs.forEach { tab ->
                val selected = currentDestination?.hasRoute(tab.routeClass) == true
                // The icon has no content description because the text label beside it names the
                // tab.
                NavigationBarItem(
                    selected = selected,
                    onClick = {
                        if (!selected) navController.switchTab(tab.route)
                    },
                    icon = { Icon(tab.icon, contentDescription = null) },
                    label = {
                        Text(
                            text = stringResource(tab.label),
                            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
                        )
                    },
                    colors = NavigationBarItemDefaults.colors(
                        selectedIconColor = AppTheme.colors.onAccentTint,
                        selectedTextColor = AppTheme.colors.text,
                        indicatorColor = AppTheme.colors.accentTint,
                        unselectedIconColor = AppTheme.colors.textMuted,
                        unselectedTextColor = AppTheme.colors.textMuted,
                    ),
                )
            }
        }
    }
}
