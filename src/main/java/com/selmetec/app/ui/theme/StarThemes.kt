/*
 * Defines six named colour schemes, each as a fixed dark and light StarPalette built from
 * positional arguments, and maps a theme slug string to one of them. forSlug picks the scheme by
 * exact, case-sensitive slug match and then the variant by its dark flag. siteIsDark reports which
 * variant a slug treats as its own mode, so passing siteIsDark(slug) as forSlug's dark argument
 * yields that theme's default look. Every palette is a val created once, when the object is first
 * accessed, and shared by all callers.
 */
package com.selmetec.app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Argument order carries the meaning here: each palette passes a Boolean followed by fifteen Color
 * values, so swapping two entries changes which role each colour plays. The leading Boolean is
 * true for every Dark val and false for every Light val. Obsidian and Sunset add a trailing true
 * in both variants, which the other four themes leave out.
 */
object StarThemes {

    // ── Star ──────────────────────────────────────────────────────────────
    val starDark = StarPalette(
        true,
        Color(0xFF070B12), Color(0xFF0B111C), Color(0xFF101827), Color(0xFF162135),
        Color(0xFF39E0C4), Color(0xFF1B9D95), Color(0xFF04110F),
        Color(0xFFFFB454), Color(0xFFFF7A90),
        Color(0xFFEEF4FB), Color(0xFFC6CFDD), Color(0xFF8B99AB), Color(0xFF7A879B),
        Color(0xFFFF6B7A), Color(0xFF39D98A),
    )
    /**
     * starLight is also what forSlug returns for any unrecognised slug when dark is false. For
     * example, forSlug("Ocean", false) yields starLight, because matching is case-sensitive and
     * "Ocean" is not "ocean".
     */
    val starLight = StarPalette(
        false,
        Color(0xFFF5F8F8), Color(0xFFFFFFFF), Color(0xFFFFFFFF), Color(0xFFEDF3F2),
        Color(0xFF0F7F73), Color(0xFF0A5F56), Color(0xFFFFFFFF),
        Color(0xFFB06A00), Color(0xFFC2455C),
        Color(0xFF0C1418), Color(0xFF2C3A3F), Color(0xFF61707A), Color(0xFF5F6D7A),
        Color(0xFFC0392B), Color(0xFF1F8A5B),
    )

    // ── Obsidian ──────────────────────────────────────────────────────────
    val obsidianDark = StarPalette(
        true,
        Color(0xFF0B0B0C), Color(0xFF101011), Color(0xFF171719), Color(0xFF1F1F22),
        Color(0xFFC9A227), Color(0xFF8A6D12), Color(0xFF14100A),
        Color(0xFFD8B24A), Color(0xFFC98F7D),
        Color(0xFFF6F2E9), Color(0xFFD9D3C6), Color(0xFF9C9486), Color(0xFF8B8376),
        Color(0xFFE0705F), Color(0xFF86B06A),
        true,
    )
    /**
     * The colour 0xFF8A6D12 appears here in both the fifth and eighth positions, and again as
     * obsidianDark's sixth. These are separate literals, so changing one leaves the others
     * untouched.
     */
    val obsidianLight = StarPalette(
        false,
        Color(0xFFFBF9F4), Color(0xFFFFFFFF), Color(0xFFFFFFFF), Color(0xFFF2EDE2),
        Color(0xFF8A6D12), Color(0xFF6B540E), Color(0xFFFFFFFF),
        Color(0xFF8A6D12), Color(0xFFA85F4E),
        Color(0xFF1A1712), Color(0xFF423C33), Color(0xFF6E675C), Color(0xFF6E675C),
        Color(0xFFA63A2A), Color(0xFF4F7A3C),
        true,
    )

    // ── Ocean ─────────────────────────────────────────────────────────────
    val oceanDark = StarPalette(
        true,
        Color(0xFF050E1A), Color(0xFF071527), Color(0xFF0D2136), Color(0xFF123049),
        Color(0xFF38BDF8), Color(0xFF0B6FA4), Color(0xFF04121F),
        Color(0xFF7DD3FC), Color(0xFF93C5FD),
        Color(0xFFE8F2FF), Color(0xFFBDD4EE), Color(0xFF7F9AB8), Color(0xFF7B96B6),
        Color(0xFFFB7185), Color(0xFF34D399),
    )
    /**
     * oceanLight repeats 0xFF5D7285 in the twelfth and thirteenth positions, whereas oceanDark
     * uses two slightly different colours there.
     */
    val oceanLight = StarPalette(
        false,
        Color(0xFFF3F8FE), Color(0xFFFFFFFF), Color(0xFFFFFFFF), Color(0xFFE8F1FB),
        Color(0xFF0B6FA4), Color(0xFF084F76), Color(0xFFFFFFFF),
        Color(0xFF8A6A12), Color(0xFFB04A63),
        Color(0xFF0A1826), Color(0xFF2A3D4F), Color(0xFF5D7285), Color(0xFF5D7285),
        Color(0xFFB03B3B), Color(0xFF1F8A5B),
    )

    // ── Forest ────────────────────────────────────────────────────────────
    val forestDark = StarPalette(
        true,
        Color(0xFF08110D), Color(0xFF0B1712), Color(0xFF0F2019), Color(0xFF163026),
        Color(0xFF8FC47A), Color(0xFF4D7F3C), Color(0xFF0B1A10),
        Color(0xFFD9C184), Color(0xFFC8A3A0),
        Color(0xFFEEF4E9), Color(0xFFCFE0C7), Color(0xFF93A68C), Color(0xFF879B80),
        Color(0xFFE07A6A), Color(0xFF8FC47A),
    )
    /**
     * forestLight, like forestDark, uses the same colour in both the fifth and fifteenth
     * positions. Editing one of them does not update the other.
     */
    val forestLight = StarPalette(
        false,
        Color(0xFFF5F8F2), Color(0xFFFFFFFF), Color(0xFFFFFFFF), Color(0xFFE9F0E4),
        Color(0xFF3F6B2E), Color(0xFF2E5021), Color(0xFFFFFFFF),
        Color(0xFF8A6A12), Color(0xFFA85F4E),
        Color(0xFF111A0F), Color(0xFF2F3B2A), Color(0xFF5F7059), Color(0xFF5F7059),
        Color(0xFFA63A2A), Color(0xFF3F6B2E),
    )

    // ── Paper ─────────────────────────────────────────────────────────────
    val paperDark = StarPalette(
        true,
        Color(0xFF0E0F11), Color(0xFF141518), Color(0xFF18191D), Color(0xFF202126),
        Color(0xFFE6E6E6), Color(0xFFCCCCCC), Color(0xFF111111),
        Color(0xFFD6B25E), Color(0xFFD98C8C),
        Color(0xFFF2F3F5), Color(0xFFCFD2D6), Color(0xFF9298A1), Color(0xFF8A9099),
        Color(0xFFE0705F), Color(0xFF7FBF8F),
    )
    /**
     * paperLight is the default variant for its slug. siteIsDark("paper") is false, so a caller
     * passing that result to forSlug gets this palette. It also shares 0xFFB91C1C between the
     * ninth and fourteenth positions.
     */
    val paperLight = StarPalette(
        false,
        Color(0xFFF7F7F5), Color(0xFFFFFFFF), Color(0xFFFFFFFF), Color(0xFFF2F2EF),
        Color(0xFF111111), Color(0xFF000000), Color(0xFFFFFFFF),
        Color(0xFF8A5A00), Color(0xFFB91C1C),
        Color(0xFF101114), Color(0xFF3C4149), Color(0xFF5F6673), Color(0xFF6B7280),
        Color(0xFFB91C1C), Color(0xFF15803D),
    )

    // ── Sunset ────────────────────────────────────────────────────────────
    val sunsetDark = StarPalette(
        true,
        Color(0xFF14100D), Color(0xFF1A1512), Color(0xFF201A16), Color(0xFF2A221C),
        Color(0xFFE07A50), Color(0xFFB85A34), Color(0xFF1A0F08),
        Color(0xFFC98A2E), Color(0xFFC9705D),
        Color(0xFFF7EFE6), Color(0xFFDCCDBE), Color(0xFFA3927F), Color(0xFF9A8A78),
        Color(0xFFE0705F), Color(0xFF8FBF7A),
        true,
    )
    /**
     * sunsetLight is likewise its slug's own mode, since siteIsDark("sunset") is false. It keeps
     * sunsetDark's trailing true. Its second and third colours are 0xFFFFFDFA, where every other
     * light palette uses pure white.
     */
    val sunsetLight = StarPalette(
        false,
        Color(0xFFFAF6F0), Color(0xFFFFFDFA), Color(0xFFFFFDFA), Color(0xFFF3EADD),
        Color(0xFFB34A28), Color(0xFF8F3518), Color(0xFFFFFFFF),
        Color(0xFF8A5A12), Color(0xFFA8431F),
        Color(0xFF2B2118), Color(0xFF4A3B2C), Color(0xFF6B5A49), Color(0xFF766553),
        Color(0xFFB23C26), Color(0xFF3F6B32),
        true,
    )

    /** Returns the dark or light variant for [slug], defaulting unknown slugs to star. */
    fun forSlug(slug: String, dark: Boolean): StarPalette = when (slug) {
        "obsidian" -> if (dark) obsidianDark else obsidianLight
        "ocean"    -> if (dark) oceanDark    else oceanLight
        "forest"   -> if (dark) forestDark   else forestLight
        "paper"    -> if (dark) paperDark    else paperLight
        "sunset"   -> if (dark) sunsetDark   else sunsetLight
        else       -> if (dark) starDark     else starLight
    }

    /**
     * Whether a site theme's canonical mode is dark (Paper and Sunset are light-first).
     */
    fun siteIsDark(slug: String): Boolean = slug != "paper" && slug != "sunset"
}
