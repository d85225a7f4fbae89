/* Stand-in for the Unity bridge (not the real library): the engine side of the plug-in, played by an example host. */
package com.norrono.unitysdk.base;

/**
 * Stand-in for the Unity bridge's plug-in contract (not the real library): the bridge creates a
 * plug-in, calls {@link #initialize()} once and may hand it an id.
 */
public interface IPlugin {

    void initialize();

    void setId(String id);
}
