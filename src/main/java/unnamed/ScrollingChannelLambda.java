/*
 * Defers a call into either the mouse wheel or the trackpad scrolling logic, passing the same
 * captured coroutine Channel. Kind 0 selects MouseWheelScrollingLogic.b and any other value
 * selects TrackpadScrollingLogic.a.
 */
package unnamed;

import androidx.compose.foundation.gestures.MouseWheelScrollingLogic;
import androidx.compose.foundation.gestures.TrackpadScrollingLogic;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.channels.Channel;

public final class ScrollingChannelLambda implements Function0 {
	public final int kind;
	public final Channel channel;

	public ScrollingChannelLambda(Channel channel, int i) {
		this.kind = i;
		this.channel = channel;
	}

	@Override
	public final Object invoke() {
		int i = this.kind;
		Channel channel = this.channel;
		switch (i) {
			case 0:
				return MouseWheelScrollingLogic.b(channel);
			default:
				return TrackpadScrollingLogic.a(channel);
		}
	}
}
