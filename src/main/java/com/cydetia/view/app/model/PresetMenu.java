// SHELL: compile-only placeholder, to be written for real
package com.cydetia.view.app.model;

import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;

public class PresetMenu extends MPresetMenuMini {
}
