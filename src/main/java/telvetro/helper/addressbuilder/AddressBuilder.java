package telvetro.helper.addressbuilder;

import android.location.Address;

/**
 * Turns an Address into one line of text from the chosen parts, in the order given, joined with
 * ", ". Parts the address does not hold are skipped.
 */
public class AddressBuilder {
	private final String TAG = getClass().getSimpleName();

	/** The parts of an Address, each reading its own value. */
	public enum AddressInfo {
		COUNTRY_NAME { String read(Address a) { return a.getCountryName(); } },
		ADMIN_AREA { String read(Address a) { return a.getAdminArea(); } },
		SUB_ADMIN_AREA { String read(Address a) { return a.getSubAdminArea(); } },
		LOCALITY { String read(Address a) { return a.getLocality(); } },
		SUB_LOCALITY { String read(Address a) { return a.getSubLocality(); } },
		THOROUGHFARE { String read(Address a) { return a.getThoroughfare(); } },
		SUB_THOROUGHFARE { String read(Address a) { return a.getSubThoroughfare(); } },
		PREMISES { String read(Address a) { return a.getPremises(); } },
		POSTAL_CODE { String read(Address a) { return a.getPostalCode(); } };

		abstract String read(Address a);
	}

	/** Every part in the order a full address reads, from house number to country. */
	public static final AddressInfo[] ADDRESS_FULL = {
			AddressInfo.SUB_THOROUGHFARE,
			AddressInfo.THOROUGHFARE,
			AddressInfo.PREMISES,
			AddressInfo.SUB_LOCALITY,
			AddressInfo.LOCALITY,
			AddressInfo.SUB_ADMIN_AREA,
			AddressInfo.ADMIN_AREA,
			AddressInfo.POSTAL_CODE,
			AddressInfo.COUNTRY_NAME
	};

	/** An address holding none of the parts gives "". */
	public String build(Address address, AddressInfo[] parts) {
		StringBuilder sb = new StringBuilder();
		for (AddressInfo part : parts) {
			String value = part.read(address);
			if (value == null || value.trim().isEmpty()) continue;
			if (sb.length() > 0) sb.append(", ");
			sb.append(value.trim());
		}
		return sb.toString();
	}
}
