package security.archeryking.archeryclassicking;

/**
 * Advances the highlighted dot one step and reschedules itself every 300 ms, reversing at either
 * end.
 */
class DotsProgressTask implements Runnable {
    final DotsProgressBar bar;

    DotsProgressTask(DotsProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        bar.activeDot += bar.direction;
        if (bar.activeDot < 0) {
            bar.activeDot = 1;
            bar.direction = 1;
        } else if (bar.activeDot > bar.dotsCount - 1) {
            if (bar.dotsCount - 2 >= 0) {
                bar.activeDot = bar.dotsCount - 2;
                bar.direction = -1;
            } else {
                bar.activeDot = 0;
                bar.direction = 1;
            }
        }

        bar.invalidate();
        // The task never stops on its own; the bar removes it when it leaves its window.
        bar.handler.postDelayed(bar.runnable, 300);
    }
}
