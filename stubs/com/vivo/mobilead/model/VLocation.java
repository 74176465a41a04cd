// Stand-in for the vivo ad SDK's VLocation: a location a VCustomController may hand out (unused here).
package com.vivo.mobilead.model;

public class VLocation {
}
