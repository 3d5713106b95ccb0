package com.google.android.material.tabs;

/**
 * The size of a tab's content (text and icon), which Material keeps package-private in
 * {@link TabLayout.TabView}; the tab-indicator code in app.util reads it through here.
 */
public final class TabViewContent {
  private TabViewContent() {}

  public static int width(TabLayout.TabView tabView) {
    return tabView.getContentWidth();
  }

  public static int height(TabLayout.TabView tabView) {
    return tabView.getContentHeight();
  }
}
