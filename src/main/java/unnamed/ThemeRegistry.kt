/*
 * Keeps, as one process-wide singleton, the app's eight visual themes, the list of equalizer
 * presets with the chosen preset position, and lookups from a 1-based preset position to an icon
 * resource. On first access, the object's init does four things in order. It reads the saved theme
 * index from ThemePreferences, builds every EqTheme by filling it with drawable and color resource
 * IDs, makes the theme at that index current, and then fills the preset icon tables. Presets are
 * not loaded at start-up: presets and selectedIndex reflect storage only after reloadPresets runs
 * with a non-null Context. Other code reads and changes this state through the getter and setter
 * forms near the end. init(context) re-applies the stored theme without rebuilding the list.
 */
package unnamed

import android.content.Context

import equalizer.bassboost.volume.booster.R

import net.fenvaro.eq.bassbooster.MyApplication

/**
 * Because this is a Kotlin object, there is one instance, created on first access. Its property
 * initializers and init block run in the order they are written, and the init block below depends
 * on that order.
 */
object ThemeRegistry {
    /**
     * Holds the 0-based position of the chosen entry in presets. Only the setter is renamed for
     * the JVM. A plain Kotlin setter would compile to setSelectedIndex(int), and that would clash
     * with the explicit setSelectedIndex declared further down.
     */
    @set:JvmName("selectedIndex")
    var selectedIndex: Int = 0
    /**
     * The theme the UI draws with: a reference into themes, assigned by initThemes, init and
     * setCurrentTheme. It is lateinit, so reading it before one of those has run throws
     * UninitializedPropertyAccessException. Both accessors are renamed because getCurrentTheme and
     * setCurrentTheme are declared by hand below and would otherwise have the same JVM signatures.
     */
    @get:JvmName("currentTheme")
    @set:JvmName("currentTheme")
    lateinit var currentTheme: EqTheme
    /**
     * Used as the index into themes: initThemes and init pick themes[presetIndex], and
     * getThemeIndex/setThemeIndex act on this field. Its initializer sits above the init block, so
     * the 0 is stored before loadPresetIndex writes the saved value. If the declaration moved
     * below init, the 0 would be written afterward and wipe the loaded index.
     */
    @get:JvmName("presetIndex")
    @set:JvmName("presetIndex")
    var presetIndex: Int = 0
    /**
     * Grows by eight EqTheme objects per initThemes call, so a theme's list position matches the
     * number its block passes to setThemeIndex. The setter is private, but the list is mutable,
     * and getThemes hands out this same object, so holders of it can still add or remove entries.
     */
    @get:JvmName("themes")
    var themes: MutableList<EqTheme> = ArrayList()
        private set

    /**
     * One list object for the life of the process. reloadPresets clears and refills it in place,
     * so a reference obtained earlier from getPresets sees the new contents. It stays empty until
     * reloadPresets runs with a non-null Context.
     */
    @get:JvmName("presets")
    val presets: MutableList<EqPreset> = ArrayList()
    /**
     * Three drawable IDs, in the order eq, adjust, volume boost. They are declared above the init
     * block so they are already filled when initThemes passes them to every theme.
     */
    val navIcons = intArrayOf(R.drawable.ic_eq, R.drawable.ic_adjust, R.drawable.ic_volume_boost)
    /**
     * Holds the same three IDs as navIcons, but in a separate array object. All eight themes are
     * passed this one array through setNavIconsAlt.
     */
    val navIconsAlt = intArrayOf(R.drawable.ic_eq, R.drawable.ic_adjust, R.drawable.ic_volume_boost)
    /**
     * Ten sidebar drawable IDs. Every theme block passes this same array to setSidebarIcons.
     */
    val sidebarIcons = intArrayOf(R.drawable.ic_sidebar_vibration, R.drawable.ic_sidebar_5_10_eq,
        R.drawable.ic_sidebar_theme, R.drawable.ic_sidebar_no_ad, R.drawable.ic_sidebar_rate_for_us,
        R.drawable.ic_sidebar_privacy, R.drawable.ic_sidebar_edge_lighting, R.drawable.ic_sidebar_shop,
        R.drawable.ic_sidebar_update, R.drawable.ic_sidebar_feedback)
    @JvmField
    val primaryPresetIcons: IntArray
    /**
     * 22 entries, read by presetIcon when isSystemEffect() is false. Its first entry is the same
     * normal icon that presetIcon returns as its fallback.
     */
    @JvmField
    val defaultPresetIcons: IntArray
    /**
     * Six entries, assigned in init after the other two tables.
     */
    @JvmField
    val reverbPresetIcons: IntArray

    /**
     * Runs once, after every property initializer above it. loadPresetIndex must come before
     * initThemes, because initThemes ends by reading themes[presetIndex]. In the reverse order,
     * the app would always start on theme 0.
     */
    init {
        // If the application context is null at this point, loadPresetIndex changes nothing and
        // presetIndex stays 0. Theme 0 is then current until init(context) runs with a real
        // context.
        loadPresetIndex(MyApplication.getAppContext())
        // currentTheme is usable only after this call returns, because initThemes assigns it as
        // its last step.
        initThemes()
        // The order of IDs here is what presetIcon's 1-based positions select. Position 1 is
        // classical, 3 is flat and 16 is gather. Inserting or removing an ID shifts every later
        // position.
        primaryPresetIcons = intArrayOf(R.mipmap.home_icon7_classical, R.mipmap.home_icon8_dance, R.mipmap.home_icon9_flat, R.mipmap.home_icon13_jazz, R.mipmap.home_icon14_pop, R.mipmap.home_icon15_rock, R.mipmap.home_icon18_on_site, R.mipmap.home_icon19_club, R.mipmap.home_icon20_bass, R.mipmap.home_icon21_treble, R.mipmap.home_icon11_heavy_metal, R.mipmap.home_icon22_strong, R.mipmap.home_icon23_gentle, R.mipmap.home_icon24_blues, R.mipmap.home_icon10_folk, R.mipmap.home_icon25_gather)
        // Position 1 is normal, 3 is dance and 22 is the last entry. The same position therefore
        // names different icons in the two tables.
        defaultPresetIcons = intArrayOf(R.mipmap.home_icon17_normal, R.mipmap.home_icon7_classical, R.mipmap.home_icon8_dance, R.mipmap.home_icon9_flat, R.mipmap.home_icon10_folk, R.mipmap.home_icon11_heavy_metal, R.mipmap.home_icon12_hip_hop, R.mipmap.home_icon13_jazz, R.mipmap.home_icon14_pop, R.mipmap.home_icon15_rock, R.mipmap.eq_ic_acoustic, R.mipmap.eq_ic_bassboost, R.mipmap.eq_ic_treble_boost, R.mipmap.eq_ic_vocal_boost, R.mipmap.eq_ic_headphones, R.mipmap.eq_ic_deep, R.mipmap.eq_ic_lectronic, R.mipmap.eq_ic_latin, R.mipmap.eq_ic_loud, R.mipmap.eq_ic_lounge, R.mipmap.eq_ic_piano, R.mipmap.eq_ic_r)
        reverbPresetIcons = intArrayOf(R.mipmap.eq_ic_s_room, R.mipmap.eq_ic_m_room, R.mipmap.eq_ic_l_room, R.mipmap.eq_ic_m_hall, R.mipmap.eq_ic_l_hall, R.mipmap.eq_ic_plate)
    }

    // 序号从1开始，越界时返回默认图标
    @JvmStatic
    fun presetIcon(position: Int): Int {
        // Turns the 1-based position into a list index. Position 1 becomes 0, and position 0
        // becomes -1, which neither table contains, so it gets the fallback. Even Int.MIN_VALUE
        // wraps to Int.MAX_VALUE here, which is still outside both tables.
        val index = position - 1
        // The flag is read on every call, so the table used can change between calls when the
        // 5/10-band mode changes.
        val tenBandMode = AppSettings.getInstance().isSystemEffect()
        // This fallback is returned for any position outside the chosen table. In 10-band mode
        // that means anything other than 1..16; in 5-band mode, anything other than 1..22.
        var icon = R.mipmap.home_icon17_normal
        // true selects the 16-entry primary table and false the 22-entry default table. For
        // example, position 3 yields flat in the first and dance in the second.
        if (tenBandMode){
            // The indices check keeps out-of-range positions from throwing. For example, position
            // 20 in 10-band mode finds no entry among 16 and returns the default icon, while the
            // same position in 5-band mode returns defaultPresetIcons[19].
            if (index in primaryPresetIcons.indices){
                icon = primaryPresetIcons[index]
            }
        }else{
            if (index in defaultPresetIcons.indices){
                icon = defaultPresetIcons[index]
            }
        }
        // The result is either an entry from the chosen table or the normal icon, so no position
        // value makes the table lookup throw.
        return icon
    }

    @JvmStatic
    @Synchronized
    fun reloadPresets(context: Context?) {
        if (context != null) {
            // Read first, then checked at the end against the size of the freshly loaded list, not
            // the old one.
            this.selectedIndex = AppUtils.getSelectedPresetIndex(context)
            val storage = PresetStore(context)
            // Cleared in place rather than replaced, because presets is a val and callers may hold
            // the list they got from getPresets.
            presets.clear()
            this.presets.addAll(storage.getPresets())
            // Worked case: a saved index of 5 with 3 stored presets becomes 0, while a saved 2
            // with 3 presets stays 2. With no stored presets, any saved value of 0 or more becomes
            // 0 even though presets is then empty, so callers must check the size before indexing.
            this.selectedIndex = if (this.selectedIndex >= this.presets.size) 0 else this.selectedIndex
        }
    }

    /**
     * Appends eight themes and then points currentTheme at themes[presetIndex]. It does not clear
     * the list first, so a second call leaves 16 entries, with the first eight still at positions
     * 0 to 7. Inside each apply the new EqTheme is the nearest receiver. A call such as
     * setThemeIndex therefore reaches the theme's own setter when EqTheme declares one, ahead of
     * this object's setThemeIndex, which writes presetIndex.
     */
    @JvmStatic
    fun initThemes() {
        // Theme 0
        themes.add(EqTheme().apply {
            // 基础资源ID
            setRippleRes(R.drawable.btn_ripple01)
            // Theme 0 is the one used when no valid index is stored, and the one current before
            // any saved index has been read.
            setRippleMaskRes(R.drawable.btn_ripple_mask_01)
            setVolumeButtonBgOnRes(R.drawable.btn_volume_01_bg_on)
            setVolumeButtonBgRes(R.drawable.btn_volume_01_bg)
            setVolumeBtnBgRes(R.drawable.volume_btn_bg)

            // 音量按钮相关
            setVolumeBoostBgRes(R.drawable.btn_volume_boost_01_bg)
            setVolumeBoostBgOffRes(R.drawable.btn_volume_boost_01_bg_off)
            setVolumeBoostBgOnRes(R.drawable.btn_volume_boost_01_bg_on)
            setVolumeBoostRes(R.drawable.btn_volume_boost_01)
            setVolumeBoostOffRes(R.drawable.btn_volume_boost_01_off)
            setVolumeBoostOnRes(R.drawable.btn_volume_boost_01_on)

            // 低音按钮相关
            setBassBgRes(R.drawable.btn_bass_01_bg)
            setBassBgOffRes(R.drawable.btn_bass_01_bg_off)
            setBassBgOnRes(R.drawable.btn_bass_01_bg_on)
            setBassRes(R.drawable.btn_bass_01)
            setBassOffRes(R.drawable.btn_bass_01_off)
            setBassOnRes(R.drawable.btn_bass_01_on)

            // Both knob offsets are 48.4 here. Themes 2 and 7 are the only ones whose volume-boost
            // and bass values differ: 57.6 against 47.4, and 90 against 40.5.
            setVolumeBoostKnobOffset(48.4f)
            setBassKnobOffset(48.4f)

            // 图标设置
            setSoundBoostIconRes(R.drawable.ic_sound_volume_boost)
            setSoundIconRes(R.drawable.ic_sound)
            setSoundCloseIconRes(R.drawable.ic_sound_close)

            // 颜色设置
            setEnhanceVolumeColor(R.color.enhance_volume01)
            setSystemVolumeColor(R.color.system_volume01)

            // EQ相关
            setEqBgDefaultRes(R.drawable.bg_eq_01_default)
            // Theme 0's on-state EQ background is the schedule drawable. Themes 1 to 7 each pass
            // their own bg_eq_NN_on resource instead.
            setEqBgOnRes(R.drawable.bg_eq_01_schedule)
            setEqBgOffRes(R.drawable.bg_eq_01_off)
            setEqButtonDefaultRes(R.drawable.btn_eq_01_default)
            setEqButtonOffRes(R.drawable.btn_eq_01_off)
            setEqButtonOnRes(R.drawable.btn_eq_01_on)
            setSeekBarDbTextColor(R.color.seekBarDbTextColor)
            setSeekBarHzTextColor(R.color.seekBarHzTextColor)

            // 开关设置
            setEqSwitchOnRes(R.drawable.btn_eq_switch01_on)
            setEqSwitchOffRes(R.drawable.btn_eq_switch01_off)
            setSidebarSwitchOnRes(R.drawable.btn_sidebar_switch01_on)
            setSidebarSwitchOffRes(R.drawable.btn_sidebar_switch01_off)

            // 其他资源
            setDropButtonRes(R.drawable.drop_btn01)
            setMainBgColor(R.color.mainBg01)
            // Passes no background drawable. Only themes 4, 5 and 6 pass one (bg_05, bg_06 and
            // bg_07); the rest pass null and set only the main background color.
            setMainBgDrawableRes(null)

            setNavigationIconColor(R.color.navigation_icon_color)
            setVolumeValueColor(R.color.volume_value_color)
            setMainColor(R.color.main_color)
            // In themes 0 and 1, the selected volume-list text uses the same color resource as
            // setMainColor. From theme 2 on, it has its own volume_adapter_select_text_color
            // resource.
            setVolumeAdapterSelectTextColor(R.color.main_color)
            setVolumeAdapterUnselectTextColor(R.color.volume_adapter_unselect_text_color)
            // All eight themes receive the same navIcons, navIconsAlt and sidebarIcons arrays, so
            // these icon IDs do not change with the current theme.
            setNavIcons(navIcons)
            setNavIconsAlt(navIconsAlt)
            setTabSelectedTextColor(R.color.tabSelectedTextColor)
            setTabUnselectedTextColor(R.color.tabUnselectedTextColor)

            setSidebarIcons(sidebarIcons)

            // 其他设置
            setDarkStatusBarIcons(true)
            setEqSaveIconRes(R.drawable.ic_eq_save)
            // Matches this block's position in themes. Because themes[presetIndex] selects by list
            // position, adding, removing or reordering a block also changes which saved index
            // picks which theme.
            setThemeIndex(0)
            setSidebarTextColor(R.color.sidebar_text_color)

            // The widget background resources carry the suffix 01 here. Each later theme uses its
            // own suffix, 02 to 08.
            setDesktop1and1BgRes(R.drawable.desktop_1and1_bg_01)
            setDesktop3x2BgRes(R.drawable.desktop_3_2_bg_01)
            setDesktop4x1BgRes(R.drawable.desktop_4_1_bg_01)
            setWidgetItemBgRes(R.drawable.bg_widget_item_01)
            setWidgetItemUnselectBgRes(R.drawable.bg_widget_item_unselect_01)
            setWidgetItemTextSelectColor(R.color.widget_item_text_select)
            setWidgetItemTextUnselectColor(R.color.widget_item_text_unselect)
            setDividerColor(R.color.view_divider)

            setPlayBarBgRes(R.drawable.play_bar_bg01)
            setHomePlayBarBgRes(R.drawable.home_play_bar_bg01)
            setHomeItemBgRes(R.drawable.bg_home_item_01)
            setMusicPreviousIconRes(R.drawable.ic_01_misic_last)
            setMusicStopIconRes(R.drawable.ic_misic_01_stop)
            setMusicPlayIconRes(R.drawable.ic_01_misic_play)
            setMusicNextIconRes(R.drawable.ic_01_misic_next)
            setPresetTextColor(R.color.preset_text)
            setTrackTextColor(R.color.track_text01) // 设置音轨文本颜色
            setArtistTextColor(R.color.artist_text01) // 设置歌手文本颜色
            setSpectrumBgColor(R.color.spectrum_bg01) // 设置频谱背景颜色
            setSidebarColor(R.color.sidebar01) // 设置侧边栏颜色
            setMarqueeSeekBarBgColor(R.color.color_marquee_seek_bar_bg)
            setMarqueeSeekBarOffColor(R.color.color_marquee_seek_bar_off)
            setSpectrumBackgroundColor(R.color.spectrum_background_color01)
        })

        // Theme 1
        themes.add(EqTheme().apply {
            // 基础资源ID
            setRippleRes(R.drawable.btn_ripple02)
            // Theme 1 follows theme 0's layout with the 02 resources. Themes 1 and 3 are the only
            // ones that pass false to setDarkStatusBarIcons.
            setRippleMaskRes(R.drawable.btn_ripple_mask_02)
            setVolumeButtonBgOnRes(R.drawable.btn_volume_02_bg_on)
            setVolumeButtonBgRes(R.drawable.btn_volume_02_bg)
            setVolumeBtnBgRes(R.drawable.volume_btn_bg02)

            // 音量按钮相关
            setVolumeBoostBgRes(R.drawable.btn_volume_boost_02_bg)
            setVolumeBoostBgOffRes(R.drawable.btn_volume_boost_02_bg_off)
            setVolumeBoostBgOnRes(R.drawable.btn_volume_boost_02_bg_on)
            setVolumeBoostRes(R.drawable.btn_volume_boost_02)
            setVolumeBoostOffRes(R.drawable.btn_volume_boost_02_off)
            setVolumeBoostOnRes(R.drawable.btn_volume_boost_02_on)

            // 低音按钮相关
            setBassBgRes(R.drawable.btn_bass_02_bg)
            setBassBgOffRes(R.drawable.btn_bass_02_bg_off)
            setBassBgOnRes(R.drawable.btn_bass_02_bg_on)
            setBassRes(R.drawable.btn_bass_02)
            setBassOffRes(R.drawable.btn_bass_02_off)
            setBassOnRes(R.drawable.btn_bass_02_on)

            // 47.4 for both knobs. Theme 2 reuses 47.4 for its bass knob only.
            setVolumeBoostKnobOffset(47.4f)
            setBassKnobOffset(47.4f)

            // 图标设置
            setSoundBoostIconRes(R.drawable.ic_sound_volume_boost)
            setSoundIconRes(R.drawable.ic_sound)
            setSoundCloseIconRes(R.drawable.ic_sound_close)

            // 颜色设置
            setEnhanceVolumeColor(R.color.enhance_volume02)
            setSystemVolumeColor(R.color.system_volume02)

            // EQ相关
            setEqBgDefaultRes(R.drawable.bg_eq_02_default)
            setEqBgOnRes(R.drawable.bg_eq_02_on)
            setEqBgOffRes(R.drawable.bg_eq_02_off)
            setEqButtonDefaultRes(R.drawable.btn_eq_02_default)
            setEqButtonOffRes(R.drawable.btn_eq_02_off)
            setEqButtonOnRes(R.drawable.btn_eq_02_on)
            setSeekBarDbTextColor(R.color.seekBarDbTextColor02)
            setSeekBarHzTextColor(R.color.seekBarHzTextColor02)

            // 开关设置
            setEqSwitchOnRes(R.drawable.btn_eq_switch02_on)
            setEqSwitchOffRes(R.drawable.btn_eq_switch02_off)
            setSidebarSwitchOnRes(R.drawable.btn_sidebar_switch02_on)
            setSidebarSwitchOffRes(R.drawable.btn_sidebar_switch02_off)

            // 其他资源
            setDropButtonRes(R.drawable.drop_btn02)
            setMainBgColor(R.color.mainBg02)
            setMainBgDrawableRes(null)

            setNavigationIconColor(R.color.navigation_icon_color02)
            // This theme has its own volume value color. Themes 2 to 7 go back to theme 0's
            // volume_value_color.
            setVolumeValueColor(R.color.volume_value_color02)
            setMainColor(R.color.main_color02)
            setVolumeAdapterSelectTextColor(R.color.main_color02)
            setVolumeAdapterUnselectTextColor(R.color.volume_adapter_unselect_text_color02)
            setNavIcons(navIcons)
            setNavIconsAlt(navIconsAlt)
            setTabSelectedTextColor(R.color.tabSelectedTextColor2)
            setTabUnselectedTextColor(R.color.tabUnselectedTextColor2)

            setSidebarIcons(sidebarIcons)

            // 其他设置
            setDarkStatusBarIcons(false)
            setEqSaveIconRes(R.drawable.ic_eq_save)
            setThemeIndex(1)
            setSidebarTextColor(R.color.sidebar_text_color02)

            setDesktop1and1BgRes(R.drawable.desktop_1and1_bg_02)
            setDesktop3x2BgRes(R.drawable.desktop_3_2_bg_02)
            setDesktop4x1BgRes(R.drawable.desktop_4_1_bg_02)
            setWidgetItemBgRes(R.drawable.bg_widget_item_02)
            setWidgetItemUnselectBgRes(R.drawable.bg_widget_item_unselect_02)
            setWidgetItemTextSelectColor(R.color.widget_item_text_select02)
            setWidgetItemTextUnselectColor(R.color.widget_item_text_unselect02)
            // view_divider02 is used only by this theme; every other theme passes view_divider.
            setDividerColor(R.color.view_divider02)

            setPlayBarBgRes(R.drawable.play_bar_bg02)
            setHomePlayBarBgRes(R.drawable.home_play_bar_bg02)
            setHomeItemBgRes(R.drawable.bg_home_item_02)
            // The four music control icons reuse theme 0's ic_01 resources. Themes 2 to 7 each
            // pass their own set.
            setMusicPreviousIconRes(R.drawable.ic_01_misic_last)
            setMusicStopIconRes(R.drawable.ic_misic_01_stop)
            setMusicPlayIconRes(R.drawable.ic_01_misic_play)
            setMusicNextIconRes(R.drawable.ic_01_misic_next)
            setPresetTextColor(R.color.preset_text02)
            setTrackTextColor(R.color.track_text02) // 设置音轨文本颜色
            setArtistTextColor(R.color.artist_text02) // 设置歌手文本颜色
            setSpectrumBgColor(R.color.spectrum_bg02)  // 设置频谱背景颜色
            setSidebarColor(R.color.sidebar02) // 设置侧边栏颜色
            setMarqueeSeekBarBgColor(R.color.color_marquee_seek_bar_bg2)
            setMarqueeSeekBarOffColor(R.color.color_marquee_seek_bar_off2)
            setSpectrumBackgroundColor(R.color.spectrum_background_color02)
        })

        // Theme 2
        themes.add(EqTheme().apply {
            // 基础资源ID
            setRippleRes(R.drawable.btn_ripple03)
            setRippleMaskRes(R.drawable.btn_ripple_mask_03)
            setVolumeButtonBgOnRes(R.drawable.btn_volume_03_bg_on)
            setVolumeButtonBgRes(R.drawable.btn_volume_03_bg)
            setVolumeBtnBgRes(R.drawable.volume_btn_bg03)

            // 音量按钮相关
            setVolumeBoostBgRes(R.drawable.btn_volume_boost_03_bg)
            // The background, off-background and on-background slots all get the same
            // btn_volume_boost_03_bg drawable in this theme.
            setVolumeBoostBgOffRes(R.drawable.btn_volume_boost_03_bg)
            setVolumeBoostBgOnRes(R.drawable.btn_volume_boost_03_bg)
            setVolumeBoostRes(R.drawable.btn_volume_boost_03)
            setVolumeBoostOffRes(R.drawable.btn_volume_boost_03_off)
            setVolumeBoostOnRes(R.drawable.btn_volume_boost_03_on)

            // 低音按钮相关
            setBassBgRes(R.drawable.btn_bass_03_bg)
            setBassBgOffRes(R.drawable.btn_bass_03_bg_off)
            setBassBgOnRes(R.drawable.btn_bass_03_bg_on)
            setBassRes(R.drawable.btn_bass_03)
            setBassOffRes(R.drawable.btn_bass_03_off)
            setBassOnRes(R.drawable.btn_bass_03_on)

            // One of the two themes whose offsets differ: 57.6 for volume boost and 47.4 for bass.
            setVolumeBoostKnobOffset(57.6f)
            setBassKnobOffset(47.4f)

            // 图标设置
            setSoundBoostIconRes(R.drawable.ic_sound_volume_boost)
            setSoundIconRes(R.drawable.ic_sound)
            setSoundCloseIconRes(R.drawable.ic_sound_close)

            // 颜色设置
            setEnhanceVolumeColor(R.color.enhance_volume03)
            setSystemVolumeColor(R.color.system_volume03)

            // EQ相关
            setEqBgDefaultRes(R.drawable.bg_eq_03_default)
            setEqBgOnRes(R.drawable.bg_eq_03_on)
            setEqBgOffRes(R.drawable.bg_eq_03_off)
            setEqButtonDefaultRes(R.drawable.btn_eq_03_default)
            setEqButtonOffRes(R.drawable.btn_eq_03_off)
            setEqButtonOnRes(R.drawable.btn_eq_03_on)
            setSeekBarDbTextColor(R.color.seekBarDbTextColor03)
            setSeekBarHzTextColor(R.color.seekBarHzTextColor03)

            // 开关设置
            setEqSwitchOnRes(R.drawable.btn_eq_switch03_on)
            setEqSwitchOffRes(R.drawable.btn_eq_switch03_off)
            setSidebarSwitchOnRes(R.drawable.btn_sidebar_switch03_on)
            setSidebarSwitchOffRes(R.drawable.btn_sidebar_switch03_off)

            // 其他资源
            setDropButtonRes(R.drawable.drop_btn03)
            setMainBgColor(R.color.mainBg03)
            setMainBgDrawableRes(null)

            setNavigationIconColor(R.color.navigation_icon_color03)
            // Shares theme 0's volume value color resource.
            setVolumeValueColor(R.color.volume_value_color)
            setMainColor(R.color.main_color03)
            setVolumeAdapterSelectTextColor(R.color.volume_adapter_select_text_color03)
            setVolumeAdapterUnselectTextColor(R.color.volume_adapter_unselect_text_color03)
            setNavIcons(navIcons)
            setNavIconsAlt(navIconsAlt)
            setTabSelectedTextColor(R.color.tabSelectedTextColor3)
            setTabUnselectedTextColor(R.color.tabUnselectedTextColor3)

            setSidebarIcons(sidebarIcons)

            // 其他设置
            setDarkStatusBarIcons(true)
            setEqSaveIconRes(R.drawable.ic_eq_save)
            setThemeIndex(2)
            setSidebarTextColor(R.color.sidebar_text_color03)

            setDesktop1and1BgRes(R.drawable.desktop_1and1_bg_03)
            setDesktop3x2BgRes(R.drawable.desktop_3_2_bg_03)
            setDesktop4x1BgRes(R.drawable.desktop_4_1_bg_03)
            setWidgetItemBgRes(R.drawable.bg_widget_item_03)
            setWidgetItemUnselectBgRes(R.drawable.bg_widget_item_unselect_03)
            setWidgetItemTextSelectColor(R.color.widget_item_text_select03)
            setWidgetItemTextUnselectColor(R.color.widget_item_text_unselect03)
            setDividerColor(R.color.view_divider)

            setPlayBarBgRes(R.drawable.play_bar_bg03)
            setHomePlayBarBgRes(R.drawable.home_play_bar_bg03)
            setHomeItemBgRes(R.drawable.bg_home_item_03)
            setMusicPreviousIconRes(R.drawable.ic_03_misic_last)
            setMusicStopIconRes(R.drawable.ic_03_misic_stop)
            setMusicPlayIconRes(R.drawable.ic_03_misic_play)
            setMusicNextIconRes(R.drawable.ic_03_misic_next)
            setPresetTextColor(R.color.preset_text03)
            setTrackTextColor(R.color.track_text03) // 设置音轨文本颜色
            setArtistTextColor(R.color.artist_text03) // 设置歌手文本颜色
            setSpectrumBgColor(R.color.spectrum_bg03) // 设置频谱背景颜色
            setSidebarColor(R.color.sidebar03) // 设置侧边栏颜色
            setMarqueeSeekBarBgColor(R.color.color_marquee_seek_bar_bg3)
            setMarqueeSeekBarOffColor(R.color.color_marquee_seek_bar_off3)
            setSpectrumBackgroundColor(R.color.spectrum_background_color03)
        })

        // Theme 3
        themes.add(EqTheme().apply {
            // From here on, each block sets its index first, and the remaining setters are grouped
            // differently from themes 0 to 2.
            setThemeIndex(3)

            // 音量相关
            setSoundBoostIconRes(R.drawable.ic_sound_volume_boost)
            setSoundIconRes(R.drawable.ic_sound)
            setSoundCloseIconRes(R.drawable.ic_sound_close)
            setEnhanceVolumeColor(R.color.enhance_volume04)
            setSystemVolumeColor(R.color.system_volume04)

            setDropButtonRes(R.drawable.drop_btn04)
            setNavigationIconColor(R.color.navigation_icon_color04)
            setVolumeValueColor(R.color.volume_value_color)
            setNavIcons(navIcons)
            setNavIconsAlt(navIconsAlt)
            setSidebarIcons(sidebarIcons)
            setDarkStatusBarIcons(false)
            setEqSaveIconRes(R.drawable.ic_eq_save)
            setSidebarTextColor(R.color.sidebar_text_color04)
            setDesktop1and1BgRes(R.drawable.desktop_1and1_bg_04)
            setDesktop3x2BgRes(R.drawable.desktop_3_2_bg_04)
            setDesktop4x1BgRes(R.drawable.desktop_4_1_bg_04)
            setWidgetItemBgRes(R.drawable.bg_widget_item_04)
            setWidgetItemUnselectBgRes(R.drawable.bg_widget_item_unselect_04)
            setWidgetItemTextSelectColor(R.color.widget_item_text_select04)
            setWidgetItemTextUnselectColor(R.color.widget_item_text_unselect04)
            setDividerColor(R.color.view_divider)  // 使用标准分隔线颜色

            // 按钮相关 (4)
            setRippleRes(R.drawable.btn_ripple04)
            setRippleMaskRes(R.drawable.btn_ripple_mask_04)
            setVolumeButtonBgOnRes(R.drawable.btn_volume_04_bg_on)
            setVolumeButtonBgRes(R.drawable.btn_volume_04_bg)
            setVolumeBtnBgRes(R.drawable.volume_btn_bg04)
            setVolumeBoostBgRes(R.drawable.btn_volume_boost_04_bg)
            setVolumeBoostBgOffRes(R.drawable.btn_volume_boost_04_bg_off)
            setVolumeBoostBgOnRes(R.drawable.btn_volume_boost_04_bg_on)
            setVolumeBoostRes(R.drawable.btn_volume_boost_04)
            setVolumeBoostOffRes(R.drawable.btn_volume_boost_04_off)
            setVolumeBoostOnRes(R.drawable.btn_volume_boost_04_on)
            setBassBgRes(R.drawable.btn_bass_04_bg)
            setBassBgOffRes(R.drawable.btn_bass_04_bg_off)
            setBassBgOnRes(R.drawable.btn_bass_04_bg_on)
            setBassRes(R.drawable.btn_bass_04)
            setBassOffRes(R.drawable.btn_bass_04_off)
            setBassOnRes(R.drawable.btn_bass_04_on)

            // 2.2 for both knobs. Theme 4 uses 4.4.
            setVolumeBoostKnobOffset(2.2f)
            setBassKnobOffset(2.2f)

            // EQ相关
            setEqBgDefaultRes(R.drawable.bg_eq_04_default)
            setEqBgOnRes(R.drawable.bg_eq_04_on)
            setEqBgOffRes(R.drawable.bg_eq_04_off)
            setEqButtonDefaultRes(R.drawable.btn_eq_04_default)
            setEqButtonOffRes(R.drawable.btn_eq_04_off)
            setEqButtonOnRes(R.drawable.btn_eq_04_on)
            setSeekBarDbTextColor(R.color.seekBarDbTextColor04)
            setSeekBarHzTextColor(R.color.seekBarHzTextColor04)

            // 开关相关 (4)
            setEqSwitchOnRes(R.drawable.btn_eq_switch04_on)
            setEqSwitchOffRes(R.drawable.btn_eq_switch04_off)
            setSidebarSwitchOnRes(R.drawable.btn_sidebar_switch04_on)
            setSidebarSwitchOffRes(R.drawable.btn_sidebar_switch04_off)

            // 其他
            setMainBgColor(R.color.mainBg04)
            // Null, like themes 0 to 3 and 7, so this theme relies on mainBg04 alone.
            setMainBgDrawableRes(null)
            setMainColor(R.color.main_color04)
            setVolumeAdapterSelectTextColor(R.color.volume_adapter_select_text_color04)
            setVolumeAdapterUnselectTextColor(R.color.volume_adapter_unselect_text_color04)
            setTabSelectedTextColor(R.color.tabSelectedTextColor4)
            setTabUnselectedTextColor(R.color.tabUnselectedTextColor4)
            setPlayBarBgRes(R.drawable.play_bar_bg04)
            setHomePlayBarBgRes(R.drawable.home_play_bar_bg04)
            setHomeItemBgRes(R.drawable.bg_home_item_04)
            setMusicPreviousIconRes(R.drawable.ic_04_misic_last)
            setMusicStopIconRes(R.drawable.ic_04_misic_stop)
            setMusicPlayIconRes(R.drawable.ic_04_misic_play)
            setMusicNextIconRes(R.drawable.ic_04_misic_next)
            setPresetTextColor(R.color.preset_text04)
            setTrackTextColor(R.color.track_text04) // 设置音轨文本颜色
            setArtistTextColor(R.color.artist_text04) // 设置歌手文本颜色
            setSpectrumBgColor(R.color.spectrum_bg04) // 设置频谱背景颜色
            setSidebarColor(R.color.sidebar04) // 设置侧边栏颜色
            setMarqueeSeekBarBgColor(R.color.color_marquee_seek_bar_bg4)
            setMarqueeSeekBarOffColor(R.color.color_marquee_seek_bar_off4)
            setSpectrumBackgroundColor(R.color.spectrum_background_color04)
        })

        // Theme 4
        themes.add(EqTheme().apply {
            // Index 4 pairs with the 05 resource suffix, one higher than the index, as in every
            // block.
            setThemeIndex(4)

            setSoundBoostIconRes(R.drawable.ic_sound_volume_boost)
            setSoundIconRes(R.drawable.ic_sound)
            setSoundCloseIconRes(R.drawable.ic_sound_close)
            setEnhanceVolumeColor(R.color.enhance_volume05)
            setSystemVolumeColor(R.color.system_volume05)
            setDropButtonRes(R.drawable.drop_btn05)
            setNavigationIconColor(R.color.navigation_icon_color05)
            setVolumeValueColor(R.color.volume_value_color)
            setNavIcons(navIcons)
            setNavIconsAlt(navIconsAlt)
            setSidebarIcons(sidebarIcons)
            setDarkStatusBarIcons(true)
            setEqSaveIconRes(R.drawable.ic_eq_save)
            setSidebarTextColor(R.color.sidebar_text_color05)
            setDesktop1and1BgRes(R.drawable.desktop_1and1_bg_05)
            setDesktop3x2BgRes(R.drawable.desktop_3_2_bg_05)
            setDesktop4x1BgRes(R.drawable.desktop_4_1_bg_05)
            setWidgetItemBgRes(R.drawable.bg_widget_item_05)
            setWidgetItemUnselectBgRes(R.drawable.bg_widget_item_unselect_05)
            setWidgetItemTextSelectColor(R.color.widget_item_text_select05)
            setWidgetItemTextUnselectColor(R.color.widget_item_text_unselect05)
            setDividerColor(R.color.view_divider)  // 使用标准分隔线颜色

            // 按钮相关 (5)
            setRippleRes(R.drawable.btn_ripple05)
            setRippleMaskRes(R.drawable.btn_ripple_mask_05)
            setVolumeButtonBgOnRes(R.drawable.btn_volume_05_bg_on)
            setVolumeButtonBgRes(R.drawable.btn_volume_05_bg)
            setVolumeBtnBgRes(R.drawable.volume_btn_bg05)
            setVolumeBoostBgRes(R.drawable.btn_volume_boost_05_bg)
            setVolumeBoostBgOffRes(R.drawable.btn_volume_boost_05_bg_off)
            setVolumeBoostBgOnRes(R.drawable.btn_volume_boost_05_bg_on)
            setVolumeBoostRes(R.drawable.btn_volume_boost_05)
            setVolumeBoostOffRes(R.drawable.btn_volume_boost_05_off)
            setVolumeBoostOnRes(R.drawable.btn_volume_boost_05_on)
            setBassBgRes(R.drawable.btn_bass_05_bg)
            setBassBgOffRes(R.drawable.btn_bass_05_bg_off)
            setBassBgOnRes(R.drawable.btn_bass_05_bg_on)
            setBassRes(R.drawable.btn_bass_05)
            setBassOffRes(R.drawable.btn_bass_05_off)
            setBassOnRes(R.drawable.btn_bass_05_on)

            // 4.4 for both knobs.
            setVolumeBoostKnobOffset(4.4f)
            setBassKnobOffset(4.4f)

            // EQ相关
            setEqBgDefaultRes(R.drawable.bg_eq_05_default)
            setEqBgOnRes(R.drawable.bg_eq_05_on)
            setEqBgOffRes(R.drawable.bg_eq_05_off)
            setEqButtonDefaultRes(R.drawable.btn_eq_05_default)
            setEqButtonOffRes(R.drawable.btn_eq_05_off)
            setEqButtonOnRes(R.drawable.btn_eq_05_on)
            setSeekBarDbTextColor(R.color.seekBarDbTextColor05)
            setSeekBarHzTextColor(R.color.seekBarHzTextColor05)

            // 开关相关 (5)
            setEqSwitchOnRes(R.drawable.btn_eq_switch05_on)
            setEqSwitchOffRes(R.drawable.btn_eq_switch05_off)
            setSidebarSwitchOnRes(R.drawable.btn_sidebar_switch05_on)
            setSidebarSwitchOffRes(R.drawable.btn_sidebar_switch05_off)

            // 其他
            setMainBgColor(R.color.mainBg05)
            // The first theme in the list to pass a background drawable: bg_05, alongside the
            // mainBg05 color.
            setMainBgDrawableRes(R.drawable.bg_05)
            setMainColor(R.color.main_color05)
            setVolumeAdapterSelectTextColor(R.color.volume_adapter_select_text_color05)
            setVolumeAdapterUnselectTextColor(R.color.volume_adapter_unselect_text_color05)
            setTabSelectedTextColor(R.color.tabSelectedTextColor5)
            setTabUnselectedTextColor(R.color.tabUnselectedTextColor5)
            setPlayBarBgRes(R.drawable.play_bar_bg05)
            setHomePlayBarBgRes(R.drawable.home_play_bar_bg05)
            setHomeItemBgRes(R.drawable.bg_home_item_05)
            setMusicPreviousIconRes(R.drawable.ic_05_misic_last)
            setMusicStopIconRes(R.drawable.ic_05_misic_stop)
            setMusicPlayIconRes(R.drawable.ic_05_misic_play)
            setMusicNextIconRes(R.drawable.ic_05_misic_next)
            setPresetTextColor(R.color.preset_text05)
            setTrackTextColor(R.color.track_text05) // 设置音轨文本颜色
            setArtistTextColor(R.color.artist_text05) // 设置歌手文本颜色
            setSpectrumBgColor(R.color.spectrum_bg05) // 设置频谱背景颜色
            setSidebarColor(R.color.sidebar05) // 设置侧边栏颜色
            setMarqueeSeekBarBgColor(R.color.color_marquee_seek_bar_bg5)
            setMarqueeSeekBarOffColor(R.color.color_marquee_seek_bar_off5)
            setSpectrumBackgroundColor(R.color.spectrum_background_color05)
        })

        // Theme 5
        themes.add(EqTheme().apply {
            setThemeIndex(5)

            setSoundBoostIconRes(R.drawable.ic_sound_volume_boost)
            setSoundIconRes(R.drawable.ic_sound)
            setSoundCloseIconRes(R.drawable.ic_sound_close)
            setEnhanceVolumeColor(R.color.enhance_volume06)
            setSystemVolumeColor(R.color.system_volume06)
            setDropButtonRes(R.drawable.drop_btn06)
            setNavigationIconColor(R.color.navigation_icon_color06)
            setVolumeValueColor(R.color.volume_value_color)
            setNavIcons(navIcons)
            setNavIconsAlt(navIconsAlt)
            setSidebarIcons(sidebarIcons)
            setDarkStatusBarIcons(true)
            setEqSaveIconRes(R.drawable.ic_eq_save)
            setSidebarTextColor(R.color.sidebar_text_color06)
            setDesktop1and1BgRes(R.drawable.desktop_1and1_bg_06)
            setDesktop3x2BgRes(R.drawable.desktop_3_2_bg_06)
            setDesktop4x1BgRes(R.drawable.desktop_4_1_bg_06)
            setWidgetItemBgRes(R.drawable.bg_widget_item_06)
            setWidgetItemUnselectBgRes(R.drawable.bg_widget_item_unselect_06)
            setWidgetItemTextSelectColor(R.color.widget_item_text_select06)
            setWidgetItemTextUnselectColor(R.color.widget_item_text_unselect06)
            setDividerColor(R.color.view_divider)

            // 按钮相关 (6)
            setRippleRes(R.drawable.btn_ripple06)
            setRippleMaskRes(R.drawable.btn_ripple_mask_06)
            setVolumeButtonBgOnRes(R.drawable.btn_volume_06_bg_on)
            setVolumeButtonBgRes(R.drawable.btn_volume_06_bg)
            setVolumeBtnBgRes(R.drawable.volume_btn_bg06)
            setVolumeBoostBgRes(R.drawable.btn_volume_boost_06_bg)
            setVolumeBoostBgOffRes(R.drawable.btn_volume_boost_06_bg_off)
            setVolumeBoostBgOnRes(R.drawable.btn_volume_boost_06_bg_on)
            setVolumeBoostRes(R.drawable.btn_volume_boost_06)
            setVolumeBoostOffRes(R.drawable.btn_volume_boost_06_off)
            setVolumeBoostOnRes(R.drawable.btn_volume_boost_06_on)
            setBassBgRes(R.drawable.btn_bass_06_bg)
            setBassBgOffRes(R.drawable.btn_bass_06_bg_off)
            setBassBgOnRes(R.drawable.btn_bass_06_bg_on)
            setBassRes(R.drawable.btn_bass_06)
            setBassOffRes(R.drawable.btn_bass_06_off)
            setBassOnRes(R.drawable.btn_bass_06_on)

            // 40.2 for both knobs.
            setVolumeBoostKnobOffset(40.2f)
            setBassKnobOffset(40.2f)

            // EQ相关
            setEqBgDefaultRes(R.drawable.bg_eq_06_default)
            setEqBgOnRes(R.drawable.bg_eq_06_on)
            setEqBgOffRes(R.drawable.bg_eq_06_off)
            setEqButtonDefaultRes(R.drawable.btn_eq_06_default)
            setEqButtonOffRes(R.drawable.btn_eq_06_off)
            setEqButtonOnRes(R.drawable.btn_eq_06_on)
            setSeekBarDbTextColor(R.color.seekBarDbTextColor06)
            setSeekBarHzTextColor(R.color.seekBarHzTextColor06)

            // 开关相关 (6)
            setEqSwitchOnRes(R.drawable.btn_eq_switch06_on)
            setEqSwitchOffRes(R.drawable.btn_eq_switch06_off)
            setSidebarSwitchOnRes(R.drawable.btn_sidebar_switch06_on)
            setSidebarSwitchOffRes(R.drawable.btn_sidebar_switch06_off)

            // 其他
            setMainBgColor(R.color.mainBg06)
            // bg_06, one of three themes with a background drawable.
            setMainBgDrawableRes(R.drawable.bg_06)
            setMainColor(R.color.main_color06)
            setVolumeAdapterSelectTextColor(R.color.volume_adapter_select_text_color06)
            setVolumeAdapterUnselectTextColor(R.color.volume_adapter_unselect_text_color06)
            setTabSelectedTextColor(R.color.tabSelectedTextColor6)
            setTabUnselectedTextColor(R.color.tabUnselectedTextColor6)
            setPlayBarBgRes(R.drawable.play_bar_bg06)
            setHomePlayBarBgRes(R.drawable.home_play_bar_bg06)
            setHomeItemBgRes(R.drawable.bg_home_item_06)
            setMusicPreviousIconRes(R.drawable.ic_06_misic_last)
            setMusicStopIconRes(R.drawable.ic_06_misic_stop)
            setMusicPlayIconRes(R.drawable.ic_06_misic_play)
            setMusicNextIconRes(R.drawable.ic_06_misic_next)
            setPresetTextColor(R.color.preset_text06)
            setTrackTextColor(R.color.track_text06) // 设置音轨文本颜色
            setArtistTextColor(R.color.artist_text06) // 设置歌手文本颜色
            setSpectrumBgColor(R.color.spectrum_bg06) // 设置频谱背景颜色
            setSidebarColor(R.color.sidebar06) // 设置侧边栏颜色
            setMarqueeSeekBarBgColor(R.color.color_marquee_seek_bar_bg6)
            setMarqueeSeekBarOffColor(R.color.color_marquee_seek_bar_off6)
            setSpectrumBackgroundColor(R.color.spectrum_background_color06)
        })

        // Theme 6
        themes.add(EqTheme().apply {
            setThemeIndex(6)

            setSoundBoostIconRes(R.drawable.ic_sound_volume_boost)
            setSoundIconRes(R.drawable.ic_sound)
            setSoundCloseIconRes(R.drawable.ic_sound_close)
            setEnhanceVolumeColor(R.color.enhance_volume07)
            setSystemVolumeColor(R.color.system_volume07)
            setDropButtonRes(R.drawable.drop_btn07)
            setNavigationIconColor(R.color.navigation_icon_color07)
            setVolumeValueColor(R.color.volume_value_color)
            setNavIcons(navIcons)
            setNavIconsAlt(navIconsAlt)
            setSidebarIcons(sidebarIcons)
            setDarkStatusBarIcons(true)
            setEqSaveIconRes(R.drawable.ic_eq_save)
            setSidebarTextColor(R.color.sidebar_text_color07)
            setDesktop1and1BgRes(R.drawable.desktop_1and1_bg_07)
            setDesktop3x2BgRes(R.drawable.desktop_3_2_bg_07)
            setDesktop4x1BgRes(R.drawable.desktop_4_1_bg_07)
            setWidgetItemBgRes(R.drawable.bg_widget_item_07)
            setWidgetItemUnselectBgRes(R.drawable.bg_widget_item_unselect_07)
            setWidgetItemTextSelectColor(R.color.widget_item_text_select07)
            setWidgetItemTextUnselectColor(R.color.widget_item_text_unselect07)
            setDividerColor(R.color.view_divider)

            // 按钮相关 (7)
            setRippleRes(R.drawable.btn_ripple07)
            setRippleMaskRes(R.drawable.btn_ripple_mask_07)
            setVolumeButtonBgOnRes(R.drawable.btn_volume_07_bg_on)
            setVolumeButtonBgRes(R.drawable.btn_volume_07_bg)
            setVolumeBtnBgRes(R.drawable.volume_btn_bg07)
            setVolumeBoostBgRes(R.drawable.btn_volume_boost_07_bg)
            setVolumeBoostBgOffRes(R.drawable.btn_volume_boost_07_bg_off)
            setVolumeBoostBgOnRes(R.drawable.btn_volume_boost_07_bg_on)
            setVolumeBoostRes(R.drawable.btn_volume_boost_07)
            setVolumeBoostOffRes(R.drawable.btn_volume_boost_07_off)
            setVolumeBoostOnRes(R.drawable.btn_volume_boost_07_on)
            setBassBgRes(R.drawable.btn_bass_07_bg)
            setBassBgOffRes(R.drawable.btn_bass_07_bg_off)
            setBassBgOnRes(R.drawable.btn_bass_07_bg_on)
            setBassRes(R.drawable.btn_bass_07)
            setBassOffRes(R.drawable.btn_bass_07_off)
            setBassOnRes(R.drawable.btn_bass_07_on)

            // Written 38f so the literal is a Float like the other offsets.
            setVolumeBoostKnobOffset(38f)
            setBassKnobOffset(38f)

            // EQ相关
            setEqBgDefaultRes(R.drawable.bg_eq_07_default)
            setEqBgOnRes(R.drawable.bg_eq_07_on)
            setEqBgOffRes(R.drawable.bg_eq_07_off)
            setEqButtonDefaultRes(R.drawable.btn_eq_07_default)
            setEqButtonOffRes(R.drawable.btn_eq_07_off)
            setEqButtonOnRes(R.drawable.btn_eq_07_on)
            setSeekBarDbTextColor(R.color.seekBarDbTextColor07)
            setSeekBarHzTextColor(R.color.seekBarHzTextColor07)

            // 开关相关 (7)
            setEqSwitchOnRes(R.drawable.btn_eq_switch07_on)
            setEqSwitchOffRes(R.drawable.btn_eq_switch07_off)
            setSidebarSwitchOnRes(R.drawable.btn_sidebar_switch07_on)
            setSidebarSwitchOffRes(R.drawable.btn_sidebar_switch07_off)

            // 其他
            setMainBgColor(R.color.mainBg07)
            // bg_07, the last of the three themes with a background drawable.
            setMainBgDrawableRes(R.drawable.bg_07)
            setMainColor(R.color.main_color07)
            setVolumeAdapterSelectTextColor(R.color.volume_adapter_select_text_color07)
            setVolumeAdapterUnselectTextColor(R.color.volume_adapter_unselect_text_color07)
            setTabSelectedTextColor(R.color.tabSelectedTextColor7)
            setTabUnselectedTextColor(R.color.tabUnselectedTextColor7)
            setPlayBarBgRes(R.drawable.play_bar_bg07)
            setHomePlayBarBgRes(R.drawable.home_play_bar_bg07)
            setHomeItemBgRes(R.drawable.bg_home_item_07)
            setMusicPreviousIconRes(R.drawable.ic_07_misic_last)
            setMusicStopIconRes(R.drawable.ic_07_misic_stop)
            setMusicPlayIconRes(R.drawable.ic_07_misic_play)
            setMusicNextIconRes(R.drawable.ic_07_misic_next)
            setPresetTextColor(R.color.preset_text07)
            setTrackTextColor(R.color.track_text07) // 设置音轨文本颜色
            setArtistTextColor(R.color.artist_text07) // 设置歌手文本颜色
            setSpectrumBgColor(R.color.spectrum_bg07) // 设置频谱背景颜色
            setSidebarColor(R.color.sidebar07) // 设置侧边栏颜色
            setMarqueeSeekBarBgColor(R.color.color_marquee_seek_bar_bg7)
            setMarqueeSeekBarOffColor(R.color.color_marquee_seek_bar_off7)
            setSpectrumBackgroundColor(R.color.spectrum_background_color07)
        })

        // Theme 7
        themes.add(EqTheme().apply {
            // The last block. Its 7 is the upper end of the 0..7 range that loadPresetIndex
            // accepts. A ninth theme would need that range widened before a stored 8 could select
            // it.
            setThemeIndex(7)
            setSoundBoostIconRes(R.drawable.ic_sound_volume_boost)
            setSoundIconRes(R.drawable.ic_sound)
            setSoundCloseIconRes(R.drawable.ic_sound_close)
            setEnhanceVolumeColor(R.color.enhance_volume08)
            setSystemVolumeColor(R.color.system_volume08)
            setDropButtonRes(R.drawable.drop_btn08)
            setNavigationIconColor(R.color.navigation_icon_color08)
            setVolumeValueColor(R.color.volume_value_color)
            setNavIcons(navIcons)
            setNavIconsAlt(navIconsAlt)
            setSidebarIcons(sidebarIcons)
            setDarkStatusBarIcons(true)
            setEqSaveIconRes(R.drawable.ic_eq_save)
            setSidebarTextColor(R.color.sidebar_text_color08)
            setDesktop1and1BgRes(R.drawable.desktop_1and1_bg_08)
            setDesktop3x2BgRes(R.drawable.desktop_3_2_bg_08)
            setDesktop4x1BgRes(R.drawable.desktop_4_1_bg_08)
            setWidgetItemBgRes(R.drawable.bg_widget_item_08)
            setWidgetItemUnselectBgRes(R.drawable.bg_widget_item_unselect_08)
            setWidgetItemTextSelectColor(R.color.widget_item_text_select08)
            setWidgetItemTextUnselectColor(R.color.widget_item_text_unselect08)
            setDividerColor(R.color.view_divider)

            // 按钮相关 (8)
            setRippleRes(R.drawable.btn_ripple08)
            setRippleMaskRes(R.drawable.btn_ripple_mask_08)
            setVolumeButtonBgOnRes(R.drawable.btn_volume_08_bg_on)
            setVolumeButtonBgRes(R.drawable.btn_volume_08_bg)
            setVolumeBtnBgRes(R.drawable.volume_btn_bg08)
            // This theme's volume-boost drawables follow a different naming. The background is
            // btn_volume_boost_08, the off and on backgrounds share _08_2, and the plain and off
            // knobs share _08_4, leaving only the on knob distinct.
            setVolumeBoostBgRes(R.drawable.btn_volume_boost_08)
            setVolumeBoostBgOffRes(R.drawable.btn_volume_boost_08_2)
            setVolumeBoostBgOnRes(R.drawable.btn_volume_boost_08_2)
            setVolumeBoostRes(R.drawable.btn_volume_boost_08_4)
            setVolumeBoostOffRes(R.drawable.btn_volume_boost_08_4)
            setVolumeBoostOnRes(R.drawable.btn_volume_boost_08_4_on)
            setBassBgRes(R.drawable.btn_bass_08_bg)
            setBassBgOffRes(R.drawable.btn_bass_08_bg_off)
            setBassBgOnRes(R.drawable.btn_bass_08_bg_on)
            setBassRes(R.drawable.btn_bass_08)
            setBassOffRes(R.drawable.btn_bass_08_off)
            setBassOnRes(R.drawable.btn_bass_08_on)

            // 90 for volume boost against 40.5 for bass, the widest gap among the eight themes.
            setVolumeBoostKnobOffset(90f)
            setBassKnobOffset(40.5f)

            // EQ相关
            setEqBgDefaultRes(R.drawable.bg_eq_08_default)
            setEqBgOnRes(R.drawable.bg_eq_08_on)
            setEqBgOffRes(R.drawable.bg_eq_08_off)
            setEqButtonDefaultRes(R.drawable.btn_eq_08_default)
            setEqButtonOffRes(R.drawable.btn_eq_08_off)
            setEqButtonOnRes(R.drawable.btn_eq_08_on)
            setSeekBarDbTextColor(R.color.seekBarDbTextColor08)
            setSeekBarHzTextColor(R.color.seekBarHzTextColor08)

            // 开关相关 (8)
            setEqSwitchOnRes(R.drawable.btn_eq_switch08_on)
            setEqSwitchOffRes(R.drawable.btn_eq_switch08_off)
            setSidebarSwitchOnRes(R.drawable.btn_sidebar_switch08_on)
            setSidebarSwitchOffRes(R.drawable.btn_sidebar_switch08_off)

            // 其他
            setMainBgColor(R.color.mainBg08)
            // No background drawable for this theme.
            setMainBgDrawableRes(null)
            setMainColor(R.color.main_color08)
            setVolumeAdapterSelectTextColor(R.color.volume_adapter_select_text_color08)
            setVolumeAdapterUnselectTextColor(R.color.volume_adapter_unselect_text_color08)
            setTabSelectedTextColor(R.color.tabSelectedTextColor8)
            setTabUnselectedTextColor(R.color.tabUnselectedTextColor8)
            setPlayBarBgRes(R.drawable.play_bar_bg08)
            setHomePlayBarBgRes(R.drawable.home_play_bar_bg08)
            setHomeItemBgRes(R.drawable.bg_home_item_08)
            setMusicPreviousIconRes(R.drawable.ic_08_misic_last)
            setMusicStopIconRes(R.drawable.ic_08_misic_stop)
            setMusicPlayIconRes(R.drawable.ic_08_misic_play)
            setMusicNextIconRes(R.drawable.ic_08_misic_next)
            setPresetTextColor(R.color.preset_text08)
            setTrackTextColor(R.color.track_text08) // 设置音轨文本颜色
            setArtistTextColor(R.color.artist_text08) // 设置歌手文本颜色
            setSpectrumBgColor(R.color.spectrum_bg08) // 设置频谱背景颜色
            setSidebarColor(R.color.sidebar08) // 设置侧边栏颜色
            setMarqueeSeekBarBgColor(R.color.color_marquee_seek_bar_bg8)
            setMarqueeSeekBarOffColor(R.color.color_marquee_seek_bar_off8)
            setSpectrumBackgroundColor(R.color.spectrum_background_color08)
        })
        // loadPresetIndex has already limited presetIndex to 0..7, so this lookup stays inside the
        // eight themes just added. After a repeat call it still selects from the first eight.
        currentTheme = themes[presetIndex]
    }

    /**
     * Copies the stored theme index into presetIndex, replacing any value outside 0..7 with 0. A
     * stored 3 stays 3, while a stored 8 or -1 becomes 0. A null context, or an exception from
     * ThemePreferences, leaves presetIndex at its previous value; the exception is printed, not
     * rethrown. currentTheme is not touched here; initThemes and init follow this call with
     * themes[presetIndex].
     */
    fun loadPresetIndex(context: Context?) {
        if (context != null) {
            try {
                val savedIndex = ThemePreferences.getThemeIndex(context)
                presetIndex = savedIndex
                // 0..7 matches the eight entries that initThemes adds, which keeps
                // themes[presetIndex] in bounds.
                val isValidIndex = savedIndex in 0..7
                presetIndex = if (isValidIndex) savedIndex else 0
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** The forms the screens, the service and the widgets call the members above by. */
    val instance: ThemeRegistry get() = this
    /**
     * getCurrentTheme and getTheme return the same object; neither rebuilds nor re-reads anything.
     */
    fun getCurrentTheme(): EqTheme = currentTheme
    fun getTheme(): EqTheme = currentTheme
    /**
     * Replaces only currentTheme. presetIndex and the stored preference stay unchanged, so a later
     * init(context) with a non-null context returns to the saved theme.
     */
    fun setCurrentTheme(theme: EqTheme) { currentTheme = theme }
    /**
     * Returns the list itself, not a copy.
     */
    fun getThemes(): MutableList<EqTheme> = themes
    fun getPresetIndex(): Int = presetIndex
    /**
     * Writes presetIndex with no range check and no saving. currentTheme keeps its old value, and
     * init(context) with a non-null context overwrites this value from the preference.
     */
    fun setPresetIndex(index: Int) { presetIndex = index }
    /**
     * getThemeIndex/setThemeIndex and getPresetIndex/setPresetIndex read and write the same field.
     */
    fun getThemeIndex(): Int = presetIndex
    fun setThemeIndex(index: Int) { presetIndex = index }
    fun getPresets(): MutableList<EqPreset> = presets
    /**
     * getCurrentPosition, setCurrentPosition and setSelectedIndex all act on selectedIndex, the
     * position in presets, not on the theme.
     */
    fun getCurrentPosition(): Int = selectedIndex
    fun setCurrentPosition(index: Int) { selectedIndex = index }
    fun setSelectedIndex(index: Int) { selectedIndex = index }
    /**
     * Same as reloadPresets, including doing nothing on a null context.
     */
    fun loadPresets(context: Context?) = reloadPresets(context)
    /**
     * Same 1-based lookup and fallback as presetIcon.
     */
    fun getPresetIcon(position: Int): Int = presetIcon(position)

    /** Re-reads the saved theme index and makes that theme current (the themes are built once). */
    fun init(context: Context?) {
        // With a non-null context, this overwrites presetIndex from the preference. With null, the
        // current value is kept, and it must already be within 0..7 or the next line throws
        // IndexOutOfBoundsException.
        loadPresetIndex(context)
        currentTheme = themes[presetIndex]
    }
}

/** MainActivity's and the preset code's names for the same holder. */
typealias ThemeManager = ThemeRegistry
/**
 * Another name for the same singleton, so state changed through ThemeRegistry, ThemeManager or
 * PresetManager is seen through all three.
 */
typealias PresetManager = ThemeRegistry
