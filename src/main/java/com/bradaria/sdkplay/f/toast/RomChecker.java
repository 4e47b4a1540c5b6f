package com.bradaria.sdkplay.f.toast;

import android.os.Build;

import java.io.IOException;

/**
 * Guesses the ROM family from Build.MANUFACTURER, falling back to marker keys in build.prop. A
 * match needs only one hit, so each check can return true on other brands' devices too.
 */
public final class RomChecker {
  private static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
  private static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
  private static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";
  private static final String EMUI_VERSION_PROP = "ro.build.version.emui";
  private static final String EMUI_API_LEVEL_PROP = "ro.build.hw_emui_api_level";
  private static final String HW_SYSTEM_VERSION_PROP = "ro.confg.hw_systemversion";
  private static final String FLYME_NAME = "Flyme";
  private static final String FLYME_ICON_PROP = "persist.sys.use.flyme.icon";
  private static final String MEIZU_SETUP_WIZARD_PROP = "ro.meizu.setupwizard.flyme";
  private static final String FLYME_PUBLISHED_PROP = "ro.flyme.published";
  private static final String EMPTY_STRING = "";
  private static final String XIAOMI_MANUFACTURER = "Xiaomi";
  private static final String HUAWEI_MANUFACTURER = "HUAWEI";
  private static final String MEIZU_MANUFACTURER = "Meizu";

  /**
   * Whether or not the system is running Flyme.
   */
  public static boolean isFlyme() {
    // FLYME_NAME is looked up as a property key, the same way as the others.
    return isManufacturer(MEIZU_MANUFACTURER) ||
        hasSystemProperty(
            FLYME_NAME,
            FLYME_ICON_PROP,
            MEIZU_SETUP_WIZARD_PROP,
            FLYME_PUBLISHED_PROP
        );
  }

  private static boolean isManufacturer(String manufacturer) {
    // The manufacturer match ignores case and is false when Build.MANUFACTURER is null.
    return Build.MANUFACTURER != null &&
        Build.MANUFACTURER.toUpperCase().equals(manufacturer.toUpperCase());
  }

  /**
   * Checks whether any of the given keys is present in build.prop.
   *
   * Returns false for a null or empty array or when build.prop cannot be read.
   */
  private static boolean hasSystemProperty(String... names) {
    if (names == null || names.length == 0) {
      return false;
    }

    // Returns true on the first key that is present, whatever its value. A read failure is
    // swallowed and gives false.
    BuildProp buildProp = null;
    try {
      buildProp = BuildProp.getInstance();
      for (String name : names) {
        if (buildProp.getProperty(name) != null) {
          return true;
        }
      }
    } catch (IOException e) {
    }
    return false;
  }

  /**
   * Whether or not the system is running Emui.
   */
  public static boolean isEmui() {
    return isManufacturer(HUAWEI_MANUFACTURER) ||
        hasSystemProperty(EMUI_VERSION_PROP, EMUI_API_LEVEL_PROP, HW_SYSTEM_VERSION_PROP);
  }

  /**
   * Whether or not the system is running MIUI.
   */
  public static boolean isMiui() {
    return isManufacturer(XIAOMI_MANUFACTURER) ||
        hasSystemProperty(MIUI_VERSION_CODE_PROP, MIUI_VERSION_NAME_PROP, MIUI_STORAGE_PROP);
  }

}
