/*
 * Holds one theme's look as plain properties: ints, two float knob offsets, a status-bar flag,
 * three icon arrays and a boxed background drawable, with no logic beyond storage. Each property
 * is written by one setter and read by its getter and by any alias getters that return the very
 * same field, so an alias can never disagree with its field. Fields a theme leaves unset keep Java
 * defaults: 0 for ints and floats, false for the flag, null for the arrays and the boxed drawable.
 * The only values not stored in fields are the three fixed constants at the end.
 */
package unnamed;

/**
 * One of the eight themes PresetManager builds: every property is set by each theme. The screens,
 * widgets and the notification read the same properties under their own names (the getters after
 * each field's own pair); the arrays are shared by all themes.
 */
public class EqTheme {
    /**
     * Read under four names (getRippleRes, getButtonBackground, backgroundRes, getCardBackground),
     * so one setRippleRes call changes what all four return.
     */
    private int rippleRes;
    /**
     * Has only its own getter; no alias reads it.
     */
    private int rippleMaskRes;
    private int volumeButtonBgOnRes;
    /**
     * volumeButtonBgRes and volumeBtnBgRes are two separate fields with separate setters; setting
     * one leaves the other untouched, and only volumeButtonBgRes has aliases.
     */
    private int volumeButtonBgRes;
    private int volumeBtnBgRes;
    /**
     * The six volume-boost references map one-to-one onto the Alt getters: bg to
     * getAltBackgroundRes, bgOff to getAltTrackRes, bgOn to getAltProgressRes, the plain one to
     * getAltKnobRes, off to getAltKnobDisabledRes and on to getAltKnobPressedRes.
     */
    private int volumeBoostBgRes;
    private int volumeBoostBgOffRes;
    private int volumeBoostBgOnRes;
    private int volumeBoostRes;
    private int volumeBoostOffRes;
    private int volumeBoostOnRes;
    /**
     * The bass set mirrors the volume-boost set under the same getter names without the Alt
     * prefix: getBackgroundRes, getTrackRes, getProgressRes, getKnobRes, getKnobDisabledRes and
     * getKnobPressedRes.
     */
    private int bassBgRes;
    private int bassBgOffRes;
    private int bassBgOnRes;
    private int bassRes;
    private int bassOffRes;
    private int bassOnRes;
    /**
     * Read as getAltSweepAngle and getStartAngle; stays 0f if a theme never sets it.
     */
    private float volumeBoostKnobOffset;
    /**
     * Read as getSweepAngle; it is a separate field from the one getStartAngle returns, so the two
     * can differ.
     */
    private float bassKnobOffset;
    /**
     * These three icon references are also read as boostIconRes, volumeIconRes and muteIconRes, in
     * that order.
     */
    private int soundBoostIconRes;
    private int soundIconRes;
    private int soundCloseIconRes;
    /**
     * Also read as inactiveColorRes; systemVolumeColor below has no alias.
     */
    private int enhanceVolumeColor;
    private int systemVolumeColor;
    /**
     * The six eq background and button fields have no aliases, so readers must use their own
     * getters.
     */
    private int eqBgDefaultRes;
    private int eqBgOnRes;
    private int eqBgOffRes;
    private int eqButtonDefaultRes;
    private int eqButtonOffRes;
    private int eqButtonOnRes;
    /**
     * This field doubles as getTrackStartColor and the next one as getTrackEndColor.
     */
    private int seekBarDbTextColor;
    private int seekBarHzTextColor;
    /**
     * eqSwitchOnRes backs getOnBitmap, getSwitchCheckedIcon and getEnabledColor; eqSwitchOffRes
     * backs the matching getOffBitmap, getSwitchIcon and getDisabledColor.
     */
    private int eqSwitchOnRes;
    private int eqSwitchOffRes;
    /**
     * The sidebar switch pair and dropButtonRes are read only through their own getters.
     */
    private int sidebarSwitchOnRes;
    private int sidebarSwitchOffRes;
    private int dropButtonRes;
    /**
     * Read under four names: getMainBgColor, getBackgroundColor, getSurfaceColor and
     * surfaceColorRes.
     */
    private int mainBgColor;
    /**
     * Boxed so a theme can have no background image; getMainBgDrawableRes and getBackgroundImage
     * return the same possibly null Integer, and unboxing a null into an int throws
     * NullPointerException, so readers must check before use.
     */
    private Integer mainBgDrawableRes;
    /**
     * Read under five names: getNavigationIconColor, getIconColor, tintColorRes, getIconTint and
     * iconColorRes.
     */
    private int navigationIconColor;
    /**
     * Also read as titleColorRes and getCurrentVolumeTextColor.
     */
    private int volumeValueColor;
    /**
     * Also read as getAccentColor, dialogButtonColorRes and getSecondaryColor.
     */
    private int mainColor;
    private int volumeAdapterSelectTextColor;
    private int volumeAdapterUnselectTextColor;
    /**
     * The three array setters store the reference they are given without copying, so changing an
     * array's contents later changes what every theme holding that array returns.
     */
    private int[] navIcons;
    private int[] navIconsAlt;
    /**
     * Also read as getTabSelectedColor and getTitleColorRes.
     */
    private int tabSelectedTextColor;
    /**
     * Also read as getTabColor.
     */
    private int tabUnselectedTextColor;
    private int[] sidebarIcons;
    /**
     * All four boolean readers (isDarkStatusBarIcons, getStatusBarColor, isDark, isLightTheme)
     * return this one flag.
     */
    private boolean darkStatusBarIcons;
    /**
     * Also read as getIconRes.
     */
    private int eqSaveIconRes;
    /**
     * Read as getThemeIndex, getThemeType, getVisualizerStyle and themeMode, all the same number.
     */
    private int themeIndex;
    private int sidebarTextColor;
    /**
     * The three desktop widget backgrounds are read as getSwitchWidgetBackground,
     * getPresetsWidgetBackground and getVolumeWidgetBackground.
     */
    private int desktop1and1BgRes;
    private int desktop3x2BgRes;
    private int desktop4x1BgRes;
    /**
     * The four widget item fields are read as getSelectedItemBackground, getNormalItemBackground,
     * getSelectedTextColor and getNormalTextColor.
     */
    private int widgetItemBgRes;
    private int widgetItemUnselectBgRes;
    private int widgetItemTextSelectColor;
    private int widgetItemTextUnselectColor;
    /**
     * Also read as getLineColor and strokeColorRes; it is a stored value, unlike the fixed
     * getDividerHeight.
     */
    private int dividerColor;
    /**
     * Play bar and home backgrounds are also read as getPlayLayoutBackground, panelBackgroundRes
     * and buttonBackgroundRes respectively.
     */
    private int playBarBgRes;
    private int homePlayBarBgRes;
    private int homeItemBgRes;
    /**
     * The four music icons are each read under two more names listed beside their setters below.
     */
    private int musicPreviousIconRes;
    private int musicStopIconRes;
    private int musicPlayIconRes;
    private int musicNextIconRes;
    /**
     * Also read as getPrimaryColor, accentColorRes and getColorRes.
     */
    private int presetTextColor;
    /**
     * Also read as getTextColor, primaryTextColorRes and getPrimaryTextColor.
     */
    private int trackTextColor;
    /**
     * Also read as getSubTextColor, secondaryTextColorRes and getSecondaryTextColor.
     */
    private int artistTextColor;
    /**
     * spectrumBgColor and spectrumBackgroundColor are separate fields with separate setters;
     * setting one leaves the other unchanged.
     */
    private int spectrumBgColor;
    /**
     * Also read as primaryColorRes.
     */
    private int sidebarColor;
    /**
     * Also read as getMarqueeColor; the off colour below is read as getMarqueeColor2 and
     * getHintColor.
     */
    private int marqueeSeekBarBgColor;
    private int marqueeSeekBarOffColor;
    private int spectrumBackgroundColor;

    /**
     * Each setter is followed by its own getter and then any aliases; the aliases return the field
     * directly, so they take no part in writing.
     */
    public void setRippleRes(int rippleRes) { this.rippleRes = rippleRes; }
    public int getRippleRes() { return rippleRes; }
    public int getButtonBackground() { return rippleRes; }
    public int backgroundRes() { return rippleRes; }
    public int getCardBackground() { return rippleRes; }
    public void setRippleMaskRes(int rippleMaskRes) { this.rippleMaskRes = rippleMaskRes; }
    public int getRippleMaskRes() { return rippleMaskRes; }
    public void setVolumeButtonBgOnRes(int volumeButtonBgOnRes) { this.volumeButtonBgOnRes = volumeButtonBgOnRes; }
    public int getVolumeButtonBgOnRes() { return volumeButtonBgOnRes; }
    public int getVolumeSelectedBackground() { return volumeButtonBgOnRes; }
    public void setVolumeButtonBgRes(int volumeButtonBgRes) { this.volumeButtonBgRes = volumeButtonBgRes; }
    public int getVolumeButtonBgRes() { return volumeButtonBgRes; }
    /**
     * getButtonBackgroundRes reads volumeButtonBgRes, while getButtonBackground reads rippleRes
     * and buttonBackgroundRes reads homeItemBgRes: three similar names, three fields.
     */
    public int getButtonBackgroundRes() { return volumeButtonBgRes; }
    public int getVolumeNormalBackground() { return volumeButtonBgRes; }
    public void setVolumeBtnBgRes(int volumeBtnBgRes) { this.volumeBtnBgRes = volumeBtnBgRes; }
    public int getVolumeBtnBgRes() { return volumeBtnBgRes; }
    public void setVolumeBoostBgRes(int volumeBoostBgRes) { this.volumeBoostBgRes = volumeBoostBgRes; }
    public int getVolumeBoostBgRes() { return volumeBoostBgRes; }
    public int getAltBackgroundRes() { return volumeBoostBgRes; }
    public void setVolumeBoostBgOffRes(int volumeBoostBgOffRes) { this.volumeBoostBgOffRes = volumeBoostBgOffRes; }
    public int getVolumeBoostBgOffRes() { return volumeBoostBgOffRes; }
    public int getAltTrackRes() { return volumeBoostBgOffRes; }
    public void setVolumeBoostBgOnRes(int volumeBoostBgOnRes) { this.volumeBoostBgOnRes = volumeBoostBgOnRes; }
    public int getVolumeBoostBgOnRes() { return volumeBoostBgOnRes; }
    public int getAltProgressRes() { return volumeBoostBgOnRes; }
    public void setVolumeBoostRes(int volumeBoostRes) { this.volumeBoostRes = volumeBoostRes; }
    public int getVolumeBoostRes() { return volumeBoostRes; }
    public int getAltKnobRes() { return volumeBoostRes; }
    public void setVolumeBoostOffRes(int volumeBoostOffRes) { this.volumeBoostOffRes = volumeBoostOffRes; }
    public int getVolumeBoostOffRes() { return volumeBoostOffRes; }
    public int getAltKnobDisabledRes() { return volumeBoostOffRes; }
    public void setVolumeBoostOnRes(int volumeBoostOnRes) { this.volumeBoostOnRes = volumeBoostOnRes; }
    public int getVolumeBoostOnRes() { return volumeBoostOnRes; }
    public int getAltKnobPressedRes() { return volumeBoostOnRes; }
    public void setBassBgRes(int bassBgRes) { this.bassBgRes = bassBgRes; }
    public int getBassBgRes() { return bassBgRes; }
    public int getBackgroundRes() { return bassBgRes; }
    public void setBassBgOffRes(int bassBgOffRes) { this.bassBgOffRes = bassBgOffRes; }
    public int getBassBgOffRes() { return bassBgOffRes; }
    public int getTrackRes() { return bassBgOffRes; }
    public void setBassBgOnRes(int bassBgOnRes) { this.bassBgOnRes = bassBgOnRes; }
    public int getBassBgOnRes() { return bassBgOnRes; }
    public int getProgressRes() { return bassBgOnRes; }
    public void setBassRes(int bassRes) { this.bassRes = bassRes; }
    public int getBassRes() { return bassRes; }
    public int getKnobRes() { return bassRes; }
    public void setBassOffRes(int bassOffRes) { this.bassOffRes = bassOffRes; }
    public int getBassOffRes() { return bassOffRes; }
    public int getKnobDisabledRes() { return bassOffRes; }
    public void setBassOnRes(int bassOnRes) { this.bassOnRes = bassOnRes; }
    public int getBassOnRes() { return bassOnRes; }
    public int getKnobPressedRes() { return bassOnRes; }
    public void setVolumeBoostKnobOffset(float volumeBoostKnobOffset) { this.volumeBoostKnobOffset = volumeBoostKnobOffset; }
    public float getVolumeBoostKnobOffset() { return volumeBoostKnobOffset; }
    /**
     * getAltSweepAngle and getStartAngle both return volumeBoostKnobOffset.
     */
    public float getAltSweepAngle() { return volumeBoostKnobOffset; }
    public float getStartAngle() { return volumeBoostKnobOffset; }
    public void setBassKnobOffset(float bassKnobOffset) { this.bassKnobOffset = bassKnobOffset; }
    public float getBassKnobOffset() { return bassKnobOffset; }
    public float getSweepAngle() { return bassKnobOffset; }
    public void setSoundBoostIconRes(int soundBoostIconRes) { this.soundBoostIconRes = soundBoostIconRes; }
    public int getSoundBoostIconRes() { return soundBoostIconRes; }
    public int boostIconRes() { return soundBoostIconRes; }
    public void setSoundIconRes(int soundIconRes) { this.soundIconRes = soundIconRes; }
    public int getSoundIconRes() { return soundIconRes; }
    public int volumeIconRes() { return soundIconRes; }
    public void setSoundCloseIconRes(int soundCloseIconRes) { this.soundCloseIconRes = soundCloseIconRes; }
    public int getSoundCloseIconRes() { return soundCloseIconRes; }
    public int muteIconRes() { return soundCloseIconRes; }
    public void setEnhanceVolumeColor(int enhanceVolumeColor) { this.enhanceVolumeColor = enhanceVolumeColor; }
    public int getEnhanceVolumeColor() { return enhanceVolumeColor; }
    public int inactiveColorRes() { return enhanceVolumeColor; }
    public void setSystemVolumeColor(int systemVolumeColor) { this.systemVolumeColor = systemVolumeColor; }
    public int getSystemVolumeColor() { return systemVolumeColor; }
    public void setEqBgDefaultRes(int eqBgDefaultRes) { this.eqBgDefaultRes = eqBgDefaultRes; }
    public int getEqBgDefaultRes() { return eqBgDefaultRes; }
    public void setEqBgOnRes(int eqBgOnRes) { this.eqBgOnRes = eqBgOnRes; }
    public int getEqBgOnRes() { return eqBgOnRes; }
    public void setEqBgOffRes(int eqBgOffRes) { this.eqBgOffRes = eqBgOffRes; }
    public int getEqBgOffRes() { return eqBgOffRes; }
    public void setEqButtonDefaultRes(int eqButtonDefaultRes) { this.eqButtonDefaultRes = eqButtonDefaultRes; }
    public int getEqButtonDefaultRes() { return eqButtonDefaultRes; }
    public void setEqButtonOffRes(int eqButtonOffRes) { this.eqButtonOffRes = eqButtonOffRes; }
    public int getEqButtonOffRes() { return eqButtonOffRes; }
    public void setEqButtonOnRes(int eqButtonOnRes) { this.eqButtonOnRes = eqButtonOnRes; }
    public int getEqButtonOnRes() { return eqButtonOnRes; }
    public void setSeekBarDbTextColor(int seekBarDbTextColor) { this.seekBarDbTextColor = seekBarDbTextColor; }
    public int getSeekBarDbTextColor() { return seekBarDbTextColor; }
    public int getTrackStartColor() { return seekBarDbTextColor; }
    public void setSeekBarHzTextColor(int seekBarHzTextColor) { this.seekBarHzTextColor = seekBarHzTextColor; }
    public int getSeekBarHzTextColor() { return seekBarHzTextColor; }
    public int getTrackEndColor() { return seekBarHzTextColor; }
    public void setEqSwitchOnRes(int eqSwitchOnRes) { this.eqSwitchOnRes = eqSwitchOnRes; }
    public int getEqSwitchOnRes() { return eqSwitchOnRes; }
    public int getOnBitmap() { return eqSwitchOnRes; }
    public int getSwitchCheckedIcon() { return eqSwitchOnRes; }
    public int getEnabledColor() { return eqSwitchOnRes; }
    public void setEqSwitchOffRes(int eqSwitchOffRes) { this.eqSwitchOffRes = eqSwitchOffRes; }
    public int getEqSwitchOffRes() { return eqSwitchOffRes; }
    public int getOffBitmap() { return eqSwitchOffRes; }
    public int getSwitchIcon() { return eqSwitchOffRes; }
    public int getDisabledColor() { return eqSwitchOffRes; }
    public void setSidebarSwitchOnRes(int sidebarSwitchOnRes) { this.sidebarSwitchOnRes = sidebarSwitchOnRes; }
    public int getSidebarSwitchOnRes() { return sidebarSwitchOnRes; }
    public void setSidebarSwitchOffRes(int sidebarSwitchOffRes) { this.sidebarSwitchOffRes = sidebarSwitchOffRes; }
    public int getSidebarSwitchOffRes() { return sidebarSwitchOffRes; }
    public void setDropButtonRes(int dropButtonRes) { this.dropButtonRes = dropButtonRes; }
    public int getDropButtonRes() { return dropButtonRes; }
    public void setMainBgColor(int mainBgColor) { this.mainBgColor = mainBgColor; }
    public int getMainBgColor() { return mainBgColor; }
    public int getBackgroundColor() { return mainBgColor; }
    public int getSurfaceColor() { return mainBgColor; }
    public int surfaceColorRes() { return mainBgColor; }
    public void setMainBgDrawableRes(Integer mainBgDrawableRes) { this.mainBgDrawableRes = mainBgDrawableRes; }
    public Integer getMainBgDrawableRes() { return mainBgDrawableRes; }
    /**
     * Returns the same Integer object as getMainBgDrawableRes, null included.
     */
    public Integer getBackgroundImage() { return mainBgDrawableRes; }
    public void setNavigationIconColor(int navigationIconColor) { this.navigationIconColor = navigationIconColor; }
    public int getNavigationIconColor() { return navigationIconColor; }
    public int getIconColor() { return navigationIconColor; }
    public int tintColorRes() { return navigationIconColor; }
    public int getIconTint() { return navigationIconColor; }
    /**
     * iconColorRes reads navigationIconColor, while getIconColorRes further down reads
     * volumeAdapterUnselectTextColor.
     */
    public int iconColorRes() { return navigationIconColor; }
    public void setVolumeValueColor(int volumeValueColor) { this.volumeValueColor = volumeValueColor; }
    public int getVolumeValueColor() { return volumeValueColor; }
    public int titleColorRes() { return volumeValueColor; }
    public int getCurrentVolumeTextColor() { return volumeValueColor; }
    public void setMainColor(int mainColor) { this.mainColor = mainColor; }
    public int getMainColor() { return mainColor; }
    public int getAccentColor() { return mainColor; }
    public int dialogButtonColorRes() { return mainColor; }
    /**
     * getSecondaryColor reads mainColor, while getSecondaryTextColor reads artistTextColor.
     */
    public int getSecondaryColor() { return mainColor; }
    public void setVolumeAdapterSelectTextColor(int volumeAdapterSelectTextColor) { this.volumeAdapterSelectTextColor = volumeAdapterSelectTextColor; }
    public int getVolumeAdapterSelectTextColor() { return volumeAdapterSelectTextColor; }
    public int getTextColorRes() { return volumeAdapterSelectTextColor; }
    public int getVolumeSelectedTextColor() { return volumeAdapterSelectTextColor; }
    public void setVolumeAdapterUnselectTextColor(int volumeAdapterUnselectTextColor) { this.volumeAdapterUnselectTextColor = volumeAdapterUnselectTextColor; }
    public int getVolumeAdapterUnselectTextColor() { return volumeAdapterUnselectTextColor; }
    /**
     * Differs from iconColorRes, which returns navigationIconColor.
     */
    public int getIconColorRes() { return volumeAdapterUnselectTextColor; }
    public int getVolumeNormalTextColor() { return volumeAdapterUnselectTextColor; }
    // No getNavIcons/getNavIconsAlt/getSidebarIcons: inside PresetManager's EqTheme().apply {} they
    // would make navIcons, navIconsAlt and sidebarIcons read the new theme's own (null) arrays
    // instead of the holder's. The readers use getTabIcons/getSelectedTabIcons/getNavIconIds.
    public void setNavIcons(int[] navIcons) { this.navIcons = navIcons; }
    /**
     * Returns the stored array itself, or null if no array was set.
     */
    public int[] getTabIcons() { return navIcons; }
    public void setNavIconsAlt(int[] navIconsAlt) { this.navIconsAlt = navIconsAlt; }
    public int[] getSelectedTabIcons() { return navIconsAlt; }
    public void setTabSelectedTextColor(int tabSelectedTextColor) { this.tabSelectedTextColor = tabSelectedTextColor; }
    public int getTabSelectedTextColor() { return tabSelectedTextColor; }
    public int getTabSelectedColor() { return tabSelectedTextColor; }
    /**
     * getTitleColorRes reads tabSelectedTextColor, while titleColorRes reads volumeValueColor.
     */
    public int getTitleColorRes() { return tabSelectedTextColor; }
    public void setTabUnselectedTextColor(int tabUnselectedTextColor) { this.tabUnselectedTextColor = tabUnselectedTextColor; }
    public int getTabUnselectedTextColor() { return tabUnselectedTextColor; }
    public int getTabColor() { return tabUnselectedTextColor; }
    public void setSidebarIcons(int[] sidebarIcons) { this.sidebarIcons = sidebarIcons; }
    /**
     * The sidebar icon array is read under this name only.
     */
    public int[] getNavIconIds() { return sidebarIcons; }
    public void setDarkStatusBarIcons(boolean darkStatusBarIcons) { this.darkStatusBarIcons = darkStatusBarIcons; }
    public boolean isDarkStatusBarIcons() { return darkStatusBarIcons; }
    /**
     * Despite its return type, this yields the boolean flag, not a colour.
     */
    public boolean getStatusBarColor() { return darkStatusBarIcons; }
    public boolean isDark() { return darkStatusBarIcons; }
    public boolean isLightTheme() { return darkStatusBarIcons; }
    public void setEqSaveIconRes(int eqSaveIconRes) { this.eqSaveIconRes = eqSaveIconRes; }
    public int getEqSaveIconRes() { return eqSaveIconRes; }
    public int getIconRes() { return eqSaveIconRes; }
    public void setThemeIndex(int themeIndex) { this.themeIndex = themeIndex; }
    public int getThemeIndex() { return themeIndex; }
    public int getThemeType() { return themeIndex; }
    public int getVisualizerStyle() { return themeIndex; }
    public int themeMode() { return themeIndex; }
    public void setSidebarTextColor(int sidebarTextColor) { this.sidebarTextColor = sidebarTextColor; }
    public int getSidebarTextColor() { return sidebarTextColor; }
    public void setDesktop1and1BgRes(int desktop1and1BgRes) { this.desktop1and1BgRes = desktop1and1BgRes; }
    public int getDesktop1and1BgRes() { return desktop1and1BgRes; }
    public int getSwitchWidgetBackground() { return desktop1and1BgRes; }
    public void setDesktop3x2BgRes(int desktop3x2BgRes) { this.desktop3x2BgRes = desktop3x2BgRes; }
    public int getDesktop3x2BgRes() { return desktop3x2BgRes; }
    public int getPresetsWidgetBackground() { return desktop3x2BgRes; }
    public void setDesktop4x1BgRes(int desktop4x1BgRes) { this.desktop4x1BgRes = desktop4x1BgRes; }
    public int getDesktop4x1BgRes() { return desktop4x1BgRes; }
    public int getVolumeWidgetBackground() { return desktop4x1BgRes; }
    public void setWidgetItemBgRes(int widgetItemBgRes) { this.widgetItemBgRes = widgetItemBgRes; }
    public int getWidgetItemBgRes() { return widgetItemBgRes; }
    public int getSelectedItemBackground() { return widgetItemBgRes; }
    public void setWidgetItemUnselectBgRes(int widgetItemUnselectBgRes) { this.widgetItemUnselectBgRes = widgetItemUnselectBgRes; }
    public int getWidgetItemUnselectBgRes() { return widgetItemUnselectBgRes; }
    public int getNormalItemBackground() { return widgetItemUnselectBgRes; }
    public void setWidgetItemTextSelectColor(int widgetItemTextSelectColor) { this.widgetItemTextSelectColor = widgetItemTextSelectColor; }
    public int getWidgetItemTextSelectColor() { return widgetItemTextSelectColor; }
    public int getSelectedTextColor() { return widgetItemTextSelectColor; }
    public void setWidgetItemTextUnselectColor(int widgetItemTextUnselectColor) { this.widgetItemTextUnselectColor = widgetItemTextUnselectColor; }
    public int getWidgetItemTextUnselectColor() { return widgetItemTextUnselectColor; }
    public int getNormalTextColor() { return widgetItemTextUnselectColor; }
    public void setDividerColor(int dividerColor) { this.dividerColor = dividerColor; }
    public int getDividerColor() { return dividerColor; }
    public int getLineColor() { return dividerColor; }
    public int strokeColorRes() { return dividerColor; }
    public void setPlayBarBgRes(int playBarBgRes) { this.playBarBgRes = playBarBgRes; }
    public int getPlayBarBgRes() { return playBarBgRes; }
    public int getPlayLayoutBackground() { return playBarBgRes; }
    public void setHomePlayBarBgRes(int homePlayBarBgRes) { this.homePlayBarBgRes = homePlayBarBgRes; }
    public int getHomePlayBarBgRes() { return homePlayBarBgRes; }
    public int panelBackgroundRes() { return homePlayBarBgRes; }
    public void setHomeItemBgRes(int homeItemBgRes) { this.homeItemBgRes = homeItemBgRes; }
    public int getHomeItemBgRes() { return homeItemBgRes; }
    /**
     * buttonBackgroundRes reads homeItemBgRes; it is not the same field as getButtonBackgroundRes.
     */
    public int buttonBackgroundRes() { return homeItemBgRes; }
    public void setMusicPreviousIconRes(int musicPreviousIconRes) { this.musicPreviousIconRes = musicPreviousIconRes; }
    public int getMusicPreviousIconRes() { return musicPreviousIconRes; }
    public int getPrevIcon() { return musicPreviousIconRes; }
    public int prevIconRes() { return musicPreviousIconRes; }
    public void setMusicStopIconRes(int musicStopIconRes) { this.musicStopIconRes = musicStopIconRes; }
    public int getMusicStopIconRes() { return musicStopIconRes; }
    /**
     * getPauseIcon and playIconRes both return musicStopIconRes.
     */
    public int getPauseIcon() { return musicStopIconRes; }
    public int playIconRes() { return musicStopIconRes; }
    public void setMusicPlayIconRes(int musicPlayIconRes) { this.musicPlayIconRes = musicPlayIconRes; }
    public int getMusicPlayIconRes() { return musicPlayIconRes; }
    /**
     * getPlayIcon and pauseIconRes both return musicPlayIconRes.
     */
    public int getPlayIcon() { return musicPlayIconRes; }
    public int pauseIconRes() { return musicPlayIconRes; }
    public void setMusicNextIconRes(int musicNextIconRes) { this.musicNextIconRes = musicNextIconRes; }
    public int getMusicNextIconRes() { return musicNextIconRes; }
    public int getNextIcon() { return musicNextIconRes; }
    public int nextIconRes() { return musicNextIconRes; }
    public void setPresetTextColor(int presetTextColor) { this.presetTextColor = presetTextColor; }
    public int getPresetTextColor() { return presetTextColor; }
    public int getPrimaryColor() { return presetTextColor; }
    /**
     * accentColorRes reads presetTextColor, while getAccentColor reads mainColor.
     */
    public int accentColorRes() { return presetTextColor; }
    public int getColorRes() { return presetTextColor; }
    public void setTrackTextColor(int trackTextColor) { this.trackTextColor = trackTextColor; }
    public int getTrackTextColor() { return trackTextColor; }
    public int getTextColor() { return trackTextColor; }
    public int primaryTextColorRes() { return trackTextColor; }
    public int getPrimaryTextColor() { return trackTextColor; }
    public void setArtistTextColor(int artistTextColor) { this.artistTextColor = artistTextColor; }
    public int getArtistTextColor() { return artistTextColor; }
    public int getSubTextColor() { return artistTextColor; }
    public int secondaryTextColorRes() { return artistTextColor; }
    public int getSecondaryTextColor() { return artistTextColor; }
    public void setSpectrumBgColor(int spectrumBgColor) { this.spectrumBgColor = spectrumBgColor; }
    public int getSpectrumBgColor() { return spectrumBgColor; }
    public void setSidebarColor(int sidebarColor) { this.sidebarColor = sidebarColor; }
    public int getSidebarColor() { return sidebarColor; }
    /**
     * primaryColorRes reads sidebarColor, while getPrimaryColor reads presetTextColor.
     */
    public int primaryColorRes() { return sidebarColor; }
    public void setMarqueeSeekBarBgColor(int marqueeSeekBarBgColor) { this.marqueeSeekBarBgColor = marqueeSeekBarBgColor; }
    public int getMarqueeSeekBarBgColor() { return marqueeSeekBarBgColor; }
    public int getMarqueeColor() { return marqueeSeekBarBgColor; }
    public void setMarqueeSeekBarOffColor(int marqueeSeekBarOffColor) { this.marqueeSeekBarOffColor = marqueeSeekBarOffColor; }
    public int getMarqueeSeekBarOffColor() { return marqueeSeekBarOffColor; }
    public int getMarqueeColor2() { return marqueeSeekBarOffColor; }
    public int getHintColor() { return marqueeSeekBarOffColor; }
    public void setSpectrumBackgroundColor(int spectrumBackgroundColor) { this.spectrumBackgroundColor = spectrumBackgroundColor; }
    /**
     * Not an alias of getSpectrumBgColor; it reads its own field.
     */
    public int getSpectrumBackgroundColor() { return spectrumBackgroundColor; }

    /** The colour picker's divider height (px), corner radius and stroke width: the same for every theme. */
    public int getDividerHeight() { return 1; }
    public float cornerRadius() { return 12f; }
    public int strokeWidth() { return 1; }
}
