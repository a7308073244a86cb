/*
 * Plain holder pairing a name and value with an enabled flag.
 */
package app.data.repository;

public class StatusInfo {
    public String name;
    public String value;
    public boolean enabled;

}
