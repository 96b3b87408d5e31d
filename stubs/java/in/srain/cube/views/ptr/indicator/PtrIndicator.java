/* Stand-in for ultra-ptr (in.srain.cube, not served here): the pull's current and previous offsets in pixels. */
package in.srain.cube.views.ptr.indicator;

public class PtrIndicator {

    private int currentPosY;
    private int lastPosY;

    public void setCurrentPos(int posY) {
        lastPosY = currentPosY;
        currentPosY = posY;
    }

    public int getCurrentPosY() {
        return currentPosY;
    }

    public int getLastPosY() {
        return lastPosY;
    }
}
