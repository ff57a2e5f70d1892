package calralia.network.inputhandler;

public abstract class InputAdapter {
}
