package net.canarymod.plugin;

/**
 * Stand-in for CanaryMod's plug-in base class, with only the members that CrashDetectorCanary
 * overrides. The stand-in host ServidorCanary calls them.
 */
public abstract class Plugin {
    public abstract boolean enable();

    public abstract void disable();
}
