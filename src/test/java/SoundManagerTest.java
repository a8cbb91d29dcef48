/*
 * Tests the sound manager against real Java Sound output. A WAV tone, a MIDI tune and an empty
 * file are written once before all tests. Each test registers sounds in a four-slot manager, plays
 * them by id and then inspects the default mixer's source lines. The after hook re-enables and
 * stops the manager so that no clip carries into the next test.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.sound.midi.*;
import javax.sound.sampled.*;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class SoundManagerTest {
    static final AudioFormat TONE = new AudioFormat(8000, 16, 1, true, false);

    SoundManager sounds = new SoundManager(4);

    @BeforeClass
    public static void writeSounds() throws Exception {
        File dir = new File("target/test-classes/snd");
        dir.mkdirs();
        // At 16 bits and one channel a frame is 2 bytes, so 8000 zero bytes make 4000 frames,
        // which is half a second at 8000 Hz.
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[8000]), TONE, 4000),
                AudioFileFormat.Type.WAVE, new File(dir, "tone.wav"));
        Sequence tune = new Sequence(Sequence.PPQ, 24);
        Track track = tune.createTrack();
        track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, 60, 90), 0));
        // At 24 ticks per quarter, the note-off at tick 24 makes the note one quarter note long.
        track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, 60, 0), 24));
        MidiSystem.write(tune, 0, new File(dir, "tune.mid"));
        new FileOutputStream(new File(dir, "tone.ott")).close();
    }

    @After
    public void stopSound() {
        // A test may leave the manager disabled, and a disabled stop leaves the clip running.
        sounds.enabled = true;
        sounds.stop();
    }

    static Line[] lines() {
        return AudioSystem.getMixer(null).getSourceLines();
    }

    static boolean toneRuns() {
        for (Line line : lines()) {
            // Matching the format of the tone excludes any other running clips from the check.
            if (line instanceof Clip && ((Clip) line).isRunning() && ((Clip) line).getFormat().matches(TONE)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void playsWav() {
        sounds.addSound("/snd/tone", 3, -1);
        sounds.play(0);
        assertTrue(toneRuns());
    }

    @Test
    public void playsMidi() {
        sounds.addSound("/snd/tune", 0, 1);
        int before = lines().length;
        sounds.play(0);
        // The tune is detected only as a new source line opening.
        assertTrue(lines().length > before);
    }

    @Test
    public void stopEndsWav() {
        sounds.addSound("/snd/tone", 3, -1);
        sounds.play(0);
        sounds.stop();
        assertFalse(toneRuns());
    }

    @Test
    public void disabledPlaysAndStopsNothing() {
        sounds.addSound("/snd/tone", 3, -1);
        sounds.enabled = false;
        sounds.play(0);
        assertFalse(toneRuns());
        sounds.enabled = true;
        sounds.play(0);
        sounds.enabled = false;
        sounds.stop();
        // The stop made while disabled leaves the tone playing.
        assertTrue(toneRuns());
    }

    @Test
    public void failedLoadsOpenNothing() {
        sounds.addSound("/snd/missing", 3, 1);
        sounds.addSound("/snd/tone", 5, 1);
        int before = lines().length;
        // Neither the missing file nor type 5 may open a line, and neither may the unused id 2 or
        // the negative id.
        for (int id : new int[] {0, 1, 2, -1}) {
            sounds.play(id);
            assertEquals(before, lines().length);
        }
        sounds.addSound("/snd/tone", 3, 1);
        sounds.addSound("/snd/tone", 3, 1);
        try {
            // The two earlier adds plus these two fill all four slots, so a fifth add is expected
            // to overflow.
            sounds.addSound("/snd/tone", 3, 1);
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }
}
