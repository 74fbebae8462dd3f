// Stand-in for Google Play services (not on these machines): the result of a failed connection.
package com.google.android.gms.common;

public class ConnectionResult {
}
