package listener;

import com.dalvetro.phone.jimmycalc.Bean.SocketMatchingEvent;

import java.util.Comparator;

/**
 * Orders the players of a finished match by score, lowest first, so that the end screen finds the
 * winner at entry 1.
 */
public final class ScoreComparator implements Comparator<SocketMatchingEvent.UserListDTO> {

    public static final ScoreComparator INSTANCE = new ScoreComparator();

    @Override
    public int compare(SocketMatchingEvent.UserListDTO a, SocketMatchingEvent.UserListDTO b) {
        return Integer.compare(a.getScore(), b.getScore());
    }
}
