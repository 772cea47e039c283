package framework;

import java.util.List;

public interface Input {
    /**
     * A touch in logical pixels. Type 0 is down, 1 up and 2 dragged.
     */
    class TouchEvent {
        public int type;
        public int x;
        public int y;
    }

    /**
     * The touches since the last call, oldest first.
     */
    List<TouchEvent> getTouchEvents();

    /**
     * The key codes pressed since the last call, oldest first.
     */
    List<Integer> getKeyEvents();
}
