package pl.garlator.cashsalepos.models;

/**
 * One entry of the notification lists; extra carries an optional record id and is "" otherwise.
 */
public class Notification {

    public String content;
    public String details;
    public String datetime;
    public String extra = "";

    public Notification(String content, String details, String datetime) {
        this.content = content;
        this.details = details;
        this.datetime = datetime;
    }
}
