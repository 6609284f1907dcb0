package com.garvirix.octopus.channel;

import com.garvirix.octopus.channel.dorrevik.DorrevikProviderService;

/**
 * The channels, by the names that GARVIRIX_CHANNEL_NAME gives.
 */
public enum ChannelProvider {
	DORREVIK {
		@Override
		public ChannelProviderService getChannelProviderService() {
			return new DorrevikProviderService();
		}
	};

	public abstract ChannelProviderService getChannelProviderService();
}
