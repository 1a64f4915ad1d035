// Stand-in for the ad aggregation SDK that hosts this plug-in: the base of banner ads.
package com.ec.union.ad.sdk.platform.banner;

import com.ec.union.ad.sdk.platform.IECAd;

public abstract class BaseBanner implements IECAd {
}
