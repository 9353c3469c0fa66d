// Stand-in for the device's microphone, which the speech, voice-message and RTC stand-ins hear:
// its sound is a 16-bit PCM WAV file that the run names, by the system property gsdk.microphone,
// else microphone.wav in the directory that gsdk.data names. What is said in it is the text file
// beside it (the same name ending in .txt). Also reads and writes the voice stand-ins' WAV files.
package com.bytedance.ttgame.main.internal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public final class WavAudio {
    private static final int RIFF = 0x46464952;
    private static final int WAVE = 0x45564157;
    private static final int FMT = 0x20746d66;
    private static final int DATA = 0x61746164;

    public final File file;
    private final int sampleRate;
    private final int channels;
    private final byte[] pcm;

    private WavAudio(File file, int sampleRate, int channels, byte[] pcm) {
        this.file = file;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.pcm = pcm;
    }

    /**
     * The microphone's sound, or null when the run names none.
     */
    public static WavAudio microphone() throws IOException {
        String named = System.getProperty("gsdk.microphone");
        String dir = System.getProperty("gsdk.data");
        File file = named != null ? new File(named) : dir != null ? new File(dir, "microphone.wav") : null;
        return file != null && file.isFile() ? read(file) : null;
    }

    public static WavAudio read(File file) throws IOException {
        ByteBuffer bytes = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        if (bytes.limit() < 12 || bytes.getInt(0) != RIFF || bytes.getInt(8) != WAVE) {
            throw new IOException(file + " is not a WAV file");
        }
        int format = 0, channels = 0, rate = 0, bits = 0;
        byte[] data = null;
        long at = 12;
        while (at + 8 <= bytes.limit()) {
            int chunk = (int) at, size = bytes.getInt(chunk + 4);
            if (bytes.getInt(chunk) == FMT && chunk + 24 <= bytes.limit()) {
                format = bytes.getShort(chunk + 8);
                channels = bytes.getShort(chunk + 10);
                rate = bytes.getInt(chunk + 12);
                bits = bytes.getShort(chunk + 22);
            } else if (bytes.getInt(chunk) == DATA && size >= 0) {
                data = Arrays.copyOfRange(bytes.array(), chunk + 8, (int) Math.min(at + 8 + size, bytes.limit()));
            }
            at += 8 + (size & 0xffffffffL) + (size & 1);
        }
        if (format != 1 || bits != 16 || channels < 1 || rate <= 0 || data == null) {
            throw new IOException(file + " is not 16-bit PCM audio");
        }
        return new WavAudio(file, rate, channels, data);
    }

    public long durationMillis() {
        return pcm.length / 2 / channels * 1000L / sampleRate;
    }

    /**
     * The loudness (root mean square) of the sound between two times, in percent of full scale.
     */
    public double level(long fromMillis, long toMillis) {
        ByteBuffer samples = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
        double sum = 0;
        int count = 0;
        for (int at = offset(fromMillis); at + 1 < offset(toMillis); at += 2, count++) {
            sum += Math.pow(samples.getShort(at), 2);
        }
        return count == 0 ? 0 : Math.round(Math.sqrt(sum / count) / 32768 * 1000) / 10.0;
    }

    private int offset(long millis) {
        return (int) Math.min(pcm.length, millis * sampleRate / 1000 * channels * 2);
    }

    /**
     * What is said in the sound: the text file beside it, or null when there is none.
     */
    public String transcript() throws IOException {
        File text = transcriptFile(file);
        return text.isFile() ? new String(Files.readAllBytes(text.toPath()), StandardCharsets.UTF_8).trim() : null;
    }

    public static File transcriptFile(File wav) {
        return new File(wav.getPath().replaceFirst("\\.[^./]*$", "") + ".txt");
    }

    /**
     * Writes the sound's first milliseconds as a WAV file, and what is said in it beside.
     */
    public void write(File to, long millis) throws IOException {
        int length = offset(millis);
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.putInt(RIFF).putInt(36 + length).putInt(WAVE).putInt(FMT).putInt(16).putShort((short) 1)
                .putShort((short) channels).putInt(sampleRate).putInt(sampleRate * channels * 2)
                .putShort((short) (channels * 2)).putShort((short) 16).putInt(DATA).putInt(length);
        try (OutputStream out = new FileOutputStream(to)) {
            out.write(header.array());
            out.write(pcm, 0, length);
        }
        String said = transcript();
        if (said != null) {
            Files.write(transcriptFile(to).toPath(), said.getBytes(StandardCharsets.UTF_8));
        }
    }
}
