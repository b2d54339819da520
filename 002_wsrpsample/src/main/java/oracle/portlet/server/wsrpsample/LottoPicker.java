/*
 * Draws six distinct numbers between 1 and 51. The same array is refilled and returned on every
 * getPicks call.
 */
package oracle.portlet.server.wsrpsample;

public class LottoPicker {
    private final int NUMPICKS = 6;
    private final int NUMBALLS = 51;
    private int[] picks = new int[NUMPICKS];
    private String identity;

    public LottoPicker() {
    }


    public int[] getPicks() {
        for (int i = 0; i < NUMPICKS; i++) {
            picks[i] = makePick(i);
        }
        return picks;
    }

    public void setIdentity(String identity) {
    }

    private int makePick(int pickNum) {
        // Math.random() * 51 lies in [0, 51); the cast truncates to 0..50 and adding 1 gives
        // 1..51.
        return ensureUnique(pickNum, (int)(Math.random() * NUMBALLS) + 1);
    }

    // Picks again if the number was already drawn for an earlier slot
    private int ensureUnique(int pickNum, int pick) {
        // Only slots already filled in this draw are checked. A clash starts a fresh draw for the
        // slot through makePick, which may repeat until the number is unique.
        for (int i = 0; i < pickNum; i++) {
            if (pick == picks[i]) {
                return makePick(pickNum);
            }
        }
        return pick;
    }
}
