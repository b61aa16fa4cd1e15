package com.cydetia.view.app.model;

import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;

/**
 * 应用中的预置菜单
 */
public class PresetMenu extends MPresetMenuMini {
}
