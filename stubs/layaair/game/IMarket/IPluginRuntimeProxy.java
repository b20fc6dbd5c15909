/* Stand-in for the LayaAir runtime (no engine here): the stand-in engine calls nothing on it. */
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
