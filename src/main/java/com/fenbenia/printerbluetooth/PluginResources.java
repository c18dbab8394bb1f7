/*
 * A final class with only a private constructor, so it cannot be instantiated.
 */
package com.fenbenia.printerbluetooth;

public final class PluginResources {

    private PluginResources() {
    }
}
