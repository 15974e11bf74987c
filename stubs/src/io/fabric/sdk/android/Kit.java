// Stand-in for io.fabric.sdk.android.Kit (Fabric SDK, not served by any registry): only what the
// kits this app passes to Fabric.with need.
package io.fabric.sdk.android;

public abstract class Kit {
}
