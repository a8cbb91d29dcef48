// Example: plays the sounds named on the command line as triples: path type times.
public class SoundExample {
    public static void main(String[] args) throws InterruptedException {
        SoundManager sounds = new SoundManager(args.length / 3);
        // A trailing incomplete triple is skipped, so seven arguments give two sounds.
        for (int i = 0; i + 2 < args.length; i += 3) {
            sounds.addSound(args[i], Integer.parseInt(args[i + 1]), Integer.parseInt(args[i + 2]));
        }
        for (int id = 0; id < args.length / 3; id++) {
            System.out.println("playing " + id + ": " + args[id * 3]);
            sounds.play(id);
            // Each sound gets one second before the next one starts.
            Thread.sleep(1000);
        }
        sounds.stop();
        System.exit(0);
    }
}
