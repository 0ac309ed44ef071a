package org.telegram.messenger;

/** Stand-in for the host messenger's VideoEditedInfo: the edits applied to a video before sending. */
public class VideoEditedInfo {
}
