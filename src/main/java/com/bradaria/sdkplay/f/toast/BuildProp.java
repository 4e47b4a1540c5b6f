/*
 * Reads the system partition's build.prop file into a Properties table and shares it through one
 * weakly held instance. getInstance reuses the loaded table while it is still reachable and reads
 * the file again otherwise, so the file can be loaded more than once in a process. Lookups go
 * straight to the table, and getProperty returns null for a key that is absent.
 */
package com.bradaria.sdkplay.f.toast;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

final class BuildProp {
  private static WeakReference<BuildProp> instance;

  private final Properties properties;

  /**
   * An IOException from the open or the load propagates.
   */
  private BuildProp() throws IOException {
    properties = new Properties();
    // try-with-resources closes the stream even when load throws; the exception still reaches the
    // caller of getInstance.
    try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
      properties.load(in);
    }
  }

  public static BuildProp getInstance() throws IOException {
    // A reference whose referent has been collected reads as null, which triggers a fresh read of
    // the file.
    BuildProp buildProp = instance == null ? null : instance.get();
    if (buildProp == null) {
      buildProp = new BuildProp();
      instance = new WeakReference<>(buildProp);
    }
    return buildProp;
  }

  private String getPropertyOrDefault(String key, String defaultValue) {
    return properties.getProperty(key, defaultValue);
  }

  private boolean containsKey(Object key) {
    return properties.containsKey(key);
  }

  private Set<Map.Entry<Object, Object>> entries() {
    return properties.entrySet();
  }

  private boolean containsValue(Object value) {
    return properties.containsValue(value);
  }

  private boolean isEmpty() {
    return properties.isEmpty();
  }

  private Enumeration<Object> keys() {
    return properties.keys();
  }

  private Set<Object> keySet() {
    return properties.keySet();
  }

  private int size() {
    return properties.size();
  }

  private Collection<Object> values() {
    return properties.values();
  }

  public final String getProperty(String key) {
    return properties.getProperty(key);
  }

}
