/*
 * Creates a Theme under a caller-chosen Themes name and sets no colours of its own.
 */
package com.zentavia.client.appearance;

import com.zentavia.comm.dto.Theme;
import com.zentavia.comm.dto.Themes;

public class HTXIcons extends Theme {

    public HTXIcons(Themes name) {
    super(name);
    }
}
