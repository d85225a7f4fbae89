/* Stand-in for the Unity bridge (not the real library): the engine side of the plug-in, played by an example host. */
package com.norrono.unitysdk;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Unity bridge (not the real library): plays the engine's side of a message
 * sent to a callback handle. Each message is printed and kept in {@link #sent} in arrival order.
 */
public final class UnityBridge {

    private static final UnityBridge INSTANCE = new UnityBridge();

    /** Every message sent so far: callback handle to text. */
    public final List<Map.Entry<Integer, String>> sent = Collections.synchronizedList(new ArrayList<>());

    private UnityBridge() {
    }

    public static UnityBridge getInstance() {
        return INSTANCE;
    }

    public void sendMessage(int handle, String text) {
        System.out.println("UnityBridge " + handle + ": " + text);
        sent.add(new AbstractMap.SimpleEntry<>(handle, text));
    }
}
