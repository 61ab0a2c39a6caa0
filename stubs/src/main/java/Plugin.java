/**
 * Stand-in for hMod's plug-in base class (default package), with only the members that
 * CrashDetectorHMod overrides. The stand-in host ServidorHMod calls them.
 */
public abstract class Plugin {
    public void initialize() {}

    public void enable() {}

    public void disable() {}
}
