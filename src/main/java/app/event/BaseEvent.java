/*
 * Plain mutable holder of the fields every event shares; Event's constructor fills them from JSON,
 * and the class keeps no rules of its own.
 */
package app.event;

/**
 * What every event has: its id, sport, league, the two teams, the start in seconds and the status
 * text.
 */
public class BaseEvent {

    /**
     * Event reads the sport with valueOf, so the JSON sport text must match one of these constant
     * names exactly.
     */
    public enum SportType {
        SOCCER, BASKETBALL, HOCKEY, TENNIS, AMERICAN_FOOTBALL, BASEBALL, VOLLEYBALL, HANDBALL,
        CRICKET, RUGBY, SNOOKER
    }

    public String id;
    public SportType sportType;
    public String league;
    public String homeTeam;
    public String awayTeam;
    public long startTime;
    public String status;
}
