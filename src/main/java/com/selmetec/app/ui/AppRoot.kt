/*
 * Builds the app's root UI: it collects the view model's state, applies the matching colour
 * palette, shows toast messages as snackbars and hosts the navigation graph for every screen. The
 * layout depends on the available width. Wide windows get a side rail and narrow ones a bottom
 * bar, and both appear only on the three top-level routes. The bar and the rail both use the same
 * item list and the `navigateTop` helper, so tab switching behaves the same in either layout. Most
 * destinations receive the view model, the live state holder and the nav controller, and read what
 * they need themselves.
 */
package com.selmetec.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Bookmark
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.selmetec.app.MainViewModel
import com.selmetec.app.ui.screens.HomeScreen
import com.selmetec.app.ui.screens.MyVideosScreen
import com.selmetec.app.ui.screens.PublishScreen
import com.selmetec.app.ui.theme.StarColors
import com.selmetec.app.ui.theme.StarThemes
import com.selmetec.app.ui.theme.starAccent
import com.selmetec.app.ui.theme.starBackground
import com.selmetec.app.ui.theme.starBackgroundSoft
import com.selmetec.app.ui.theme.starMuted
import com.selmetec.app.ui.theme.starMutedDim
import com.selmetec.app.ui.theme.starText

@Composable
fun AppRoot(viewModel: MainViewModel) {
    // The `State` holder is kept as well as the delegated value, because destinations receive
    // `uiState` and read the current value themselves.
    val uiState = viewModel.state.collectAsStateWithLifecycle()
    val state by uiState
    val navController = rememberNavController()
    val snackbarHostState = remember { SnackbarHostState() }
    // This is the route pattern, not the filled-in path: on a detail screen it is "detail/{id}",
    // not "detail/5". It is null before the graph has a current entry.
    val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
    // True only for the routes listed in `navItems`. Every other route, including any route with
    // arguments, hides both the bar and the rail.
    val isTopLevel = navItems.map { it.route }.contains(currentRoute)
    // A `themeMode` of "dark" or "light" forces that mode. Any other value leaves the choice to
    // the theme identified by `themeSlug`.
    val siteAllowsDark = when (state.themeMode) {
        "dark" -> true
        "light" -> false
        else -> StarThemes.siteIsDark(state.themeSlug)
    }
    // Re-runs whenever the slug, the mode or the derived dark flag changes. The palette lives in
    // `StarColors` rather than in this composable's state.
    LaunchedEffect(state.themeSlug, state.themeMode, siteAllowsDark) {
        StarColors.setPalette(StarThemes.forSlug(state.themeSlug, siteAllowsDark))
    }
    // Keyed on the toast text. Null or blank text shows nothing. `showSnackbar` suspends until the
    // snackbar is dismissed or times out, and only then is the toast consumed. If the toast
    // changes first, the effect restarts and the pending call is cancelled.
    LaunchedEffect(state.toast) {
        state.toast?.takeIf { it.isNotBlank() }?.let {
            snackbarHostState.showSnackbar(it)
            viewModel.consumeToast()
        }
    }

    // `BoxWithConstraints` exposes `maxWidth`, which drives the choice between rail and bottom
    // bar.
    BoxWithConstraints(Modifier.fillMaxSize().background(starBackground)) {
        // For example, 600dp is narrow and gets a bottom bar, while 900dp is wide and gets a rail.
        val wide = maxWidth >= 840.dp
        // The zero `contentWindowInsets` stop the Scaffold from adding system-bar padding, so
        // `innerPadding` only reserves room for the bottom bar and snackbar host.
        Scaffold(
            containerColor = starBackground,
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
            bottomBar = { if (!wide && isTopLevel) AppBottomBar(navController, currentRoute) },
            snackbarHost = { SnackbarHost(snackbarHostState) },
        ) { innerPadding ->
            Row(Modifier.fillMaxSize().padding(innerPadding)) {
                // The rail sits first in the Row. The NavHost's `weight(1f)` then gives the nav
                // host all of the remaining width.
                if (wide && isTopLevel) AppRail(navController, currentRoute)
                NavHost(
                    navController = navController,
                    startDestination = "home",
                    modifier = Modifier.weight(1f),
                ) {
                    // In `onPlay`, the episode segment is the first episode's `episodeNo` and
                    // falls back to 1 when the list is null or empty. A video with id 42 and no
                    // episodes opens "player/42/1".
                    composable("home") {
                        HomeScreen(
                            state = state,
                            isWide = wide,
                            onVideo = OpenVideoDetail(navController),
                            onPlay = { navController.navigate("player/${it.id}/${it.episodes?.firstOrNull()?.episodeNo ?: 1}") },
                            onSearch = { navController.navigateTop("search") },
                            onSettings = NavigateSettings(navController),
                            onLibrary = { navController.navigateTop("library") },
                            onRefresh = viewModel::refresh,
                        )
                    }
                    // Each destination object is invoked with the composable's scope and its back
                    // stack entry, so it can read route arguments from the entry.
                    composable("search") { SearchDestination(viewModel, uiState, navController)(this, it) }
                    composable("library") { LibraryRoute(uiState, navController)(this, it) }
                    composable("auth") { AppRootAuthDestination(viewModel, uiState, navController)(this, it) }
                    composable("forgot") { ForgotDestination(navController, viewModel, uiState)(this, it) }
                    // The "{id}" placeholder must match the argument name declared here so the
                    // entry carries the value.
                    composable("detail/{id}", listOf(navArgument("id", AppRootIntArgument))) {
                        DetailDestination(viewModel, uiState, navController)(this, it)
                    }
                    // This pattern must stay in step with the path built by `onPlay` on the home
                    // screen.
                    composable("player/{id}/{ep}", listOf(navArgument("id", IntArgumentType), navArgument("ep", EpisodeArgumentType))) {
                        PlayerScreenContent(viewModel, uiState, navController)(this, it)
                    }
                    composable("user/{id}", listOf(navArgument("id", IntNavArgument))) {
                        UserProfileRoute(viewModel, uiState, navController)(this, it)
                    }
                    composable("social") { SocialRouteContent(viewModel, uiState, navController)(this, it) }
                    composable("settings") { SettingsRoute(viewModel, uiState, navController)(this, it) }
                    composable("profile") { ProfileRoute(viewModel, uiState, navController)(this, it) }
                    composable("myvideos") {
                        // The arguments are positional, in this order: back, open publish, open a
                        // video's detail, load the list.
                        MyVideosScreen(state, PopBackStackAction(navController), NavigatePublishAction(navController), VideoDetailAction(navController), LoadMyVideosAction(viewModel))
                    }
                    // `viewModel::publish` is passed directly as the submit callback.
                    composable("publish") { PublishScreen(state, PopBackStackAction(navController), viewModel::publish) }
                    composable("points") { PointsDestination(viewModel, uiState, navController)(this, it) }
                    composable("quiz") { QuizDestination(viewModel, uiState, navController)(this, it) }
                    composable("rank") { RankDestination(navController, viewModel, uiState)(this, it) }
                    composable("relations") { RelationsDestination(navController, viewModel, uiState)(this, it) }
                    composable("security") { SecurityDestination(navController, viewModel, uiState)(this, it) }
                    composable("vip") { VipScreenContent(viewModel, uiState, navController)(this, it) }
                    composable("game") { GameScreenContent(viewModel, uiState, navController)(this, it) }
                }
            }
        }
    }
}

/**
 * This order sets the item order in both the bar and the rail. Each route must match a route in
 * the NavHost, or `isTopLevel` and selection will never match it.
 */
private val navItems = listOf(
    NavItem("home", "首页", Icons.Rounded.Home),
    NavItem("search", "发现", Icons.Rounded.Search),
    NavItem("library", "片单", Icons.Rounded.Bookmark),
)

/**
 * Bottom navigation for narrow windows. The soft background sits behind a transparent
 * `NavigationBar` with no tonal elevation, so the bar shows the theme colour.
 */
@Composable
private fun AppBottomBar(navController: NavHostController, currentRoute: String?) {
    Column(Modifier.background(starBackgroundSoft)) {
        // A faint white line separates the bar from the content above.
        HorizontalDivider(color = Color(0x14FFFFFF))
        NavigationBar(
            modifier = Modifier.height(68.dp),
            tonalElevation = 0.dp,
            containerColor = Color.Transparent,
        ) {
            // An item is selected only when the current route equals its route exactly, so nested
            // screens never highlight a tab.
            navItems.forEach { item ->
                val selected = currentRoute == item.route
                NavigationBarItem(
                    selected = selected,
                    onClick = { navController.navigateTop(item.route) },
                    icon = {
                        Icon(item.icon, item.label, Modifier.height(21.dp))
                    },
                    label = {
                        Text(
                            item.label,
                            modifier = Modifier.padding(top = 3.dp),
                            fontSize = 8.sp,
                        )
                    },
                    colors = NavigationBarItemDefaults.colors(
                        selectedIconColor = starAccent,
                        selectedTextColor = starAccent,
                        indicatorColor = starAccent.copy(alpha = 0.10f),
                        unselectedIconColor = starMuted,
                        unselectedTextColor = starMuted,
                    ),
                )
            }
        }
    }
}

/**
 * Side navigation for wide windows. Its selection and click rules match the bottom bar, but the
 * items are drawn by hand.
 */
@Composable
private fun AppRail(navController: NavHostController, currentRoute: String?) {
    Column(
        modifier = Modifier
            .width(88.dp)
            .fillMaxSize()
            .background(starBackgroundSoft)
            .statusBarsPadding()
            .padding(top = 18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The mark, app name and wordmark at the top of the rail.
        Text("✦", color = starAccent, fontSize = 28.sp, fontWeight = FontWeight.Black)
        Text("星幕", color = starText, fontSize = 12.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.sp)
        Text("SELMETEC", color = starMutedDim, fontSize = 5.sp, letterSpacing = 1.4.sp)
        // Fixed gap between the branding and the nav items.
        Box(Modifier.height(38.dp))
        navItems.forEach { item ->
            val selected = currentRoute == item.route
            // Modifier order matters here. The outer padding spaces the items and lies outside the
            // tap area. The background and clickable then share the shaped area, and the inner
            // padding makes that tappable area taller.
            Column(
                modifier = Modifier
                    .padding(vertical = 7.dp)
                    .width(66.dp)
                    .background(if (selected) starAccent.copy(alpha = 0.10f) else Color.Transparent, MaterialTheme.shapes.medium)
                    .clickable { navController.navigateTop(item.route) }
                    .padding(vertical = 9.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Icon(item.icon, item.label, Modifier.height(21.dp), tint = if (selected) starAccent else starMuted)
                Text(
                    item.label,
                    modifier = Modifier.padding(top = 2.dp),
                    color = if (selected) starAccent else starMuted,
                    fontSize = 8.sp,
                )
            }
        }
    }
}

// Switches between top-level tabs, keeping each tab's saved state.
internal fun NavHostController.navigateTop(route: String) {
    // Any route can be passed here, as the home screen does for "search" and "library". Each call
    // drops the screens stacked above home before showing the target.
    navigate(route) {
        // Pops everything above "home" and saves the popped entries' state. For example, home →
        // search → detail/5 becomes home → library after a tap on the library tab.
        popUpTo("home") { saveState = true }
        // Prevents a second copy when the target is already on top, for example when the current
        // tab is tapped again.
        launchSingleTop = true
        // Brings back the target tab's previously saved state instead of opening it fresh.
        restoreState = true
    }
}
