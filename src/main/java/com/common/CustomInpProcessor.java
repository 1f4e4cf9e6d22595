package com.common;

import com.badlogic.gdx.InputAdapter;

/**
 * Sits before the stage in the input multiplexer. It handles nothing, so every event passes on.
 */
public class CustomInpProcessor extends InputAdapter {
}
