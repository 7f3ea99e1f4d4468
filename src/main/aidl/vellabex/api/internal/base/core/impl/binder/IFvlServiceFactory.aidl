package vellabex.api.internal.base.core.impl.binder;

import vellabex.api.internal.base.account.impl.binder.IFvlAccountService;
import vellabex.api.internal.base.ap.impl.binder.IFvlAPService;
import vellabex.api.internal.base.audio.impl.binder.IFvlAudioService;
import vellabex.api.internal.base.call.impl.binder.IFvlCallService;
import vellabex.api.internal.base.config.impl.binder.IFvlConfigService;
import vellabex.api.internal.base.device.impl.binder.IFvlDeviceEventDispatcher;
import vellabex.api.internal.base.device.impl.binder.IFvlDeviceService;
import vellabex.api.internal.base.dnd.impl.binder.IFvlDndService;
import vellabex.api.internal.base.dsskey.impl.binder.IFvlDSSKeyService;
import vellabex.api.internal.base.mwi.impl.binder.IFvlMwiService;
import vellabex.api.internal.base.network.impl.binder.IFvlNetworkService;
import vellabex.api.internal.base.phonebook.impl.binder.IFvlPhoneBookService;
import vellabex.api.internal.base.property.impl.binder.IFvlPropertyService;
import vellabex.api.internal.base.siphotspot.impl.binder.IFvlSipHotspotService;

/** The binder the vellaBex service hands to its clients: one getter per sub-service. */
interface IFvlServiceFactory {
    IFvlCallService getFvlCallService();
    IFvlNetworkService getFvlNetworkService();
    IFvlAPService getFvlAPService();
    IFvlAudioService getFvlAudioService();
    IFvlConfigService getFvlConfigService();
    IFvlDeviceService getFvlDeviceService();
    IFvlDSSKeyService getFvlDSSKeyService();
    IFvlMwiService getFvlMwiService();
    IFvlPhoneBookService getFvlPhoneBookService();
    void setFvlDeviceEventDispatcher(IFvlDeviceEventDispatcher eventDispatcher);
    IFvlDeviceEventDispatcher getFvlDeviceEventDispatcher();
    IFvlSipHotspotService getFvlSipHotspotService();
    IFvlAccountService getFvlAccountService();
    IFvlPropertyService getFvlPropertyService();
    IFvlDndService getFvlDndService();
}
