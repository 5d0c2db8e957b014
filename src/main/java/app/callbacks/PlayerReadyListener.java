/*
 * Player.Listener that restores a saved position once. When the stored ExoPlayer reports
 * STATE_READY, it seeks to position and unregisters itself, so later ready transitions do not seek
 * again. It seeks and unregisters on the stored player, not on whichever player sent the event.
 */
package app.callbacks;

import java.util.List;

// ─────────────────────────────────────────────────────────────────────────────
// PlayerReadyListener - quando o player chega ao estado 3, faz o seek para a
// posicao guardada e remove a si mesmo; os demais callbacks ficam vazios.
// ─────────────────────────────────────────────────────────────────────────────
public final class PlayerReadyListener
        implements androidx.media3.common.Player.Listener {
    public final androidx.media3.exoplayer.ExoPlayer player;
    /**
     * Target position in milliseconds, the unit Player.seekTo takes.
     */
    public final long position;

    public PlayerReadyListener(androidx.media3.exoplayer.ExoPlayer player, long position) {
        this.player = player;
        this.position = position;
    }

    /**
     * This and the other empty overrides react to nothing and mirror the empty Player.Listener
     * defaults.
     */
    @Override
    public final void onDeviceVolumeChanged(int value, boolean flag) {}

    @Override
    public final void onPlayWhenReadyChanged(boolean flag, int value) {}

    @Override
    public final void onCues(androidx.media3.common.text.CueGroup cues) {}

    @Override
    public final void onIsLoadingChanged(boolean flag) {}

    @Override
    public final void onPlaybackSuppressionReasonChanged(int value) {}

    @Override
    public final void onPlaybackStateChanged(int state) {
        // STATE_READY is 3. Idle, buffering and ended states are ignored, so the listener stays
        // registered until the player is first ready.
        if (state == androidx.media3.common.Player.STATE_READY) {
            player.seekTo(position);
            // Removing the listener right after seeking stops the ready state that follows this
            // seek from seeking again.
            player.removeListener(this);
        }
    }

    @Override
    public final void onRepeatModeChanged(int value) {}

    @Override
    public final void onVideoSizeChanged(androidx.media3.common.VideoSize videoSize) {}

    @Override
    public final void onMetadata(androidx.media3.common.Metadata metadata) {}

    @Override
    public final void onPlayerError(androidx.media3.common.PlaybackException error) {}

    @Override
    public final void onPositionDiscontinuity(androidx.media3.common.Player.PositionInfo oldPosition,
            androidx.media3.common.Player.PositionInfo newPosition, int reason) {}

    @Override
    public final void onIsPlayingChanged(boolean flag) {}

    @Override
    public final void onTracksChanged(androidx.media3.common.Tracks tracks) {}

    @Override
    public final void onTrackSelectionParametersChanged(androidx.media3.common.TrackSelectionParameters params) {}

    @Override
    public final void onSurfaceSizeChanged(int first, int second) {}

    @Override
    public final void onAudioSessionIdChanged(int value) {}

    @Override
    public final void onMediaItemTransition(androidx.media3.common.MediaItem mediaItem, int reason) {}

    @Override
    public final void onShuffleModeEnabledChanged(boolean flag) {}

    @Override
    public final void onRenderedFirstFrame() {}

    @Override
    public final void onSkipSilenceEnabledChanged(boolean flag) {}

    @Override
    public final void onCues(List items) {}

    @Override
    public final void onPlaybackParametersChanged(androidx.media3.common.PlaybackParameters speed) {}
}
