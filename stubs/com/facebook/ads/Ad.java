// Stand-in for the ad network's ad (an interface): the ads here are blank, ad services are not
// rebuilt. Listeners are told about an ad through this type.
package com.facebook.ads;

public interface Ad {
}
