/*
 * Empty interface with no members; ApiModel passes it to apiFactory.create.
 */
package app.user.api2;

public interface BaseApi {



}
