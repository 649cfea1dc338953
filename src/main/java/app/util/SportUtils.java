/*
 * Maps each SportType to the string resource holding its display name.
 */
package app.util;

import app.event.BaseEvent.SportType;

import com.syrolia.oddstalker.R;

/** Names of the sports. */
public class SportUtils {

    public static int getNameRes(SportType type) {
        switch (type) {
            case SOCCER: return R.string.sport_soccer;
            case BASKETBALL: return R.string.sport_basketball;
            case HOCKEY: return R.string.sport_hockey;
            case TENNIS: return R.string.sport_tennis;
            case AMERICAN_FOOTBALL: return R.string.sport_american_football;
            case BASEBALL: return R.string.sport_baseball;
            case VOLLEYBALL: return R.string.sport_volleyball;
            case HANDBALL: return R.string.sport_handball;
            case CRICKET: return R.string.sport_cricket;
            case RUGBY: return R.string.sport_rugby;
            // SNOOKER, and any constant without its own case, lands here. A null type throws
            // NullPointerException at the switch.
            default: return R.string.sport_snooker;
        }
    }
}
