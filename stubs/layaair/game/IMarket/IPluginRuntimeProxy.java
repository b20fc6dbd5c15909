package layaair.game.IMarket;

/** Stand-in for the LayaAir runtime (no engine here): the stand-in engine calls nothing on it. */
public interface IPluginRuntimeProxy {
}
