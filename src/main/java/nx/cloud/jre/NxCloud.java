/*
 * Command-line entry point whose main method only prints a usage message.
 */
package nx.cloud.jre;

import nxwb.client.Marker;

public class NxCloud {

	private static Marker marker = null;

	public static void main(final String[] args) {
		System.out.println("Please see http://www.project.example for usage details!");
	}

}
