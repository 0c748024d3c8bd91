package com.zenretro.gplay.theoutlived.resources;

public final class R {
	public static final class drawable {
		public static final int notify_icon_small=0x7f0200b3;
	}
}
