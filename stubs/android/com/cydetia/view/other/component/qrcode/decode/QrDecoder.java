/*
 * Stand-in for the QR scanner's camera and decoder (a device that Robolectric does not have).
 * It holds the text the decoder would read from the camera; the scan screen takes it when it opens.
 */
package com.cydetia.view.other.component.qrcode.decode;

public class QrDecoder {

	public static String text;
}
